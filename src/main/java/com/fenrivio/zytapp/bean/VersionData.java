/*
 * Holds version values and related strings as plain accessor pairs. The bill and type versions are
 * ints, so they compare numerically. The app version is a String, so comparing two app versions
 * means parsing or comparing text. Unset ints read 0 and unset Strings read null.
 */
package com.fenrivio.zytapp.bean;

/**
 * 包含app、bill、type等的版本信息
 */
public class VersionData {

	private int System_BillVersion;
	private int System_TypeVersion;
	private String System_AppVersion;
	private String System_AppUrl;
	private String System_Search;
	
	public int getSystem_BillVersion() {
		return System_BillVersion;
	}
	public void setSystem_BillVersion(int system_BillVersion) {
		System_BillVersion = system_BillVersion;
	}
	public int getSystem_TypeVersion() {
		return System_TypeVersion;
	}
	public void setSystem_TypeVersion(int system_TypeVersion) {
		System_TypeVersion = system_TypeVersion;
	}
	public String getSystem_AppVersion() {
		return System_AppVersion;
	}
	public void setSystem_AppVersion(String system_AppVersion) {
		System_AppVersion = system_AppVersion;
	}
	public String getSystem_AppUrl() {
		return System_AppUrl;
	}
	public void setSystem_AppUrl(String system_AppUrl) {
		System_AppUrl = system_AppUrl;
	}
	public String getSystem_Search() {
		return System_Search;
	}
	public void setSystem_Search(String system_Search) {
		System_Search = system_Search;
	}
}
