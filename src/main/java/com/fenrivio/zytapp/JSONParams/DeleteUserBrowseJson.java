/*
 * Holds one strUserBrowse_Id string; unlike its siblings it does not extend BaseJson, so it has no
 * version.
 */
package com.fenrivio.zytapp.JSONParams;

public class DeleteUserBrowseJson {

	private String strUserBrowse_Id;

	public String getStrUserBrowse_Id() {
		return strUserBrowse_Id;
	}

	public void setStrUserBrowse_Id(String strUserBrowse_Id) {
		this.strUserBrowse_Id = strUserBrowse_Id;
	}
}
