/*
 * Bean carrying a mobile number, a password String and an int setType. It is keyed by mobile
 * rather than by user id, and no value is checked or changed here.
 */
package com.fenrivio.zytapp.JSONParams;

public class UserPasswordJson extends BaseJson {

	private String mobile;
	private String userpwd;
	private int setType;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserpwd() {
		return userpwd;
	}

	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}

	public int getSetType() {
		return setType;
	}

	public void setSetType(int setType) {
		this.setType = setType;
	}
}
