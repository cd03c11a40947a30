/*
 * Bean holding a user id and an address id as int fields with getter and setter pairs; both stay 0
 * until set.
 */
package com.fenrivio.zytapp.JSONParams;

public class SetAddressStateJson extends BaseJson {

	private int userid;
	private int addressId;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getAddressId() {
		return addressId;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}
}
