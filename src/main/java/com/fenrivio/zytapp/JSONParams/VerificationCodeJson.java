/*
 * Bean holding a mobile number and an int getType.
 */
package com.fenrivio.zytapp.JSONParams;

public class VerificationCodeJson extends BaseJson {

	private String mobile;
	private int getType;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The accessor is named getGetType because the field itself is named getType.
	 */
	public int getGetType() {
		return getType;
	}

	public void setGetType(int getType) {
		this.getType = getType;
	}
}
