/*
 * Pairs two strings, spreaderid and userMobile, both null until set, with the float version
 * inherited from BaseJson; setters store values unchecked.
 */
package com.fenrivio.zytapp.JSONParams;

public class SubmitSpreaderIdJson extends BaseJson {
	private String spreaderid;
	private String userMobile;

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
}
