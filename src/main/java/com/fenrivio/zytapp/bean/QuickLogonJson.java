/*
 * Login request body for mobile verification-code login: the phone number and the code, on top of
 * the BaseJson fields.
 */
package com.fenrivio.zytapp.bean;

import com.fenrivio.zytapp.JSONParams.BaseJson;

//手机验证码登录
public class QuickLogonJson extends BaseJson {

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
