/*
 * Carries one strAddressId string, null until set, beside the version inherited from BaseJson.
 */
package com.fenrivio.zytapp.JSONParams;

public class DeleteAddressJson extends BaseJson {

	private String strAddressId;

	public String getStrAddressId() {
		return strAddressId;
	}

	public void setStrAddressId(String strAddressId) {
		this.strAddressId = strAddressId;
	}
}
