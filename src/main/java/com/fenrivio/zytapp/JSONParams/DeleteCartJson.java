/*
 * Wraps a single strCartId string, null until set, plus the inherited version.
 */
package com.fenrivio.zytapp.JSONParams;

public class DeleteCartJson extends BaseJson {

	private String strCartId;

	public String getStrCartId() {
		return strCartId;
	}

	public void setStrCartId(String strCartId) {
		this.strCartId = strCartId;
	}
}
