/*
 * Combines a strCartId string with two ints, coupontype and userid, plus the inherited version;
 * the string starts null, the ints start at 0, and setters accept any value.
 */
package com.fenrivio.zytapp.JSONParams;

public class UserToSettlementJson extends BaseJson {

	private String strCartId;

	private int coupontype;

	private int userid;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getCoupontype() {
		return coupontype;
	}

	public void setCoupontype(int coupontype) {
		this.coupontype = coupontype;
	}

	public String getStrCartId() {
		return strCartId;
	}

	public void setStrCartId(String strCartId) {
		this.strCartId = strCartId;
	}
}
