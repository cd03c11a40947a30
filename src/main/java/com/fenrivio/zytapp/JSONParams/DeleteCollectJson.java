/*
 * Holds one strCollectId string, null until set, together with the version inherited from
 * BaseJson.
 */
package com.fenrivio.zytapp.JSONParams;

public class DeleteCollectJson extends BaseJson {

	private String strCollectId;

	public String getStrCollectId() {
		return strCollectId;
	}

	public void setStrCollectId(String strCollectId) {
		this.strCollectId = strCollectId;
	}
}
