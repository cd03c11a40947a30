/*
 * Pairs the isExistPhone text of a login result with the UserCommonInfo of the logged-in user;
 * both stay null until their setters run.
 */
package com.fenrivio.zytapp.bean;

/**
 * @描述 用户登陆的信息
 */
public class UserLogonInfo {

	private String isExistPhone;
	private UserCommonInfo userInfo;
	
	public String getIsExistPhone() {
		return isExistPhone;
	}
	public void setIsExistPhone(String isExistPhone) {
		this.isExistPhone = isExistPhone;
	}
	public UserCommonInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserCommonInfo userInfo) {
		this.userInfo = userInfo;
	}
}
