/*
 * Holds a version number stored as a float and its download address, with plain getters and
 * setters.
 */
package com.fenrivio.zytapp.bean;

//app版本信息
public class AppVersionInfo {

	private float appVersion;
	private String appDownUrl;

	public float getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(float appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppDownUrl() {
		return appDownUrl;
	}

	public void setAppDownUrl(String appDownUrl) {
		this.appDownUrl = appDownUrl;
	}
}
