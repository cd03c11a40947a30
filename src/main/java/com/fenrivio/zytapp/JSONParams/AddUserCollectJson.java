/*
 * Mutable holder for a userid and a teamid with plain accessors; both read 0 until set.
 */
package com.fenrivio.zytapp.JSONParams;

public class AddUserCollectJson extends BaseJson {

	private int userid;
	private int teamid;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getTeamid() {
		return teamid;
	}

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}
}
