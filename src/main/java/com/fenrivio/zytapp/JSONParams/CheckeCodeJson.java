/*
 * Holder for a mobile string and a checkCode string with plain accessors; both stay null until
 * set.
 */
package com.fenrivio.zytapp.JSONParams;

public class CheckeCodeJson extends BaseJson {

	private String mobile;
	private String checkCode;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
}
