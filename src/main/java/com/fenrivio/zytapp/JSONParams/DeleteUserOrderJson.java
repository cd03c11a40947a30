/*
 * Holds one strOrderId string, null until set, beside the version inherited from BaseJson.
 */
package com.fenrivio.zytapp.JSONParams;

public class DeleteUserOrderJson extends BaseJson {

	private String strOrderId;

	public String getStrOrderId() {
		return strOrderId;
	}

	public void setStrOrderId(String strOrderId) {
		this.strOrderId = strOrderId;
	}
}
