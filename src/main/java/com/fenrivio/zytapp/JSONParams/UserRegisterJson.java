/*
 * Bean for registration holding three Strings: spreaderid, the user's mobile number and a
 * password. All start as null and are stored as given, with no trimming or validation.
 */
package com.fenrivio.zytapp.JSONParams;

public class UserRegisterJson extends BaseJson {

	private String spreaderid;
	private String userMobile;
	private String password;

	public String getSpreaderid() {
		return spreaderid;
	}

	public void setSpreaderid(String spreaderid) {
		this.spreaderid = spreaderid;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
