/*
 * Mutable holder for five int values, userid, teamid, count, normid and Cart_Type, each with a
 * plain getter and setter. Every field is 0 until set, so an unset value reads the same as an
 * explicit 0.
 */
package com.fenrivio.zytapp.JSONParams;

public class AddUserCartJson extends BaseJson {

	private int userid;
	private int teamid;
	private int count;
	private int normid;
	private int Cart_Type;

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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getNormid() {
		return normid;
	}

	public void setNormid(int normid) {
		this.normid = normid;
	}

	public int getCart_Type() {
		return Cart_Type;
	}

	public void setCart_Type(int cart_Type) {
		Cart_Type = cart_Type;
	}
}
