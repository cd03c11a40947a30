/*
 * Holder for a mobile string and a userpwd string with plain accessors; both are null until set.
 */
package com.fenrivio.zytapp.JSONParams;

public class CommonLogonJson extends BaseJson {

	private String mobile;
	private String userpwd;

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
}
