/*
 * Bean carrying only a user id; SignActivity sends it for both of its check-in requests.
 */
package com.fenrivio.zytapp.JSONParams;

public class UserInfoJson extends BaseJson {

	private int userid;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
