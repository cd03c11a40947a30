/*
 * Bean pairing a user id with a new nickname String; neither value is checked here.
 */
package com.fenrivio.zytapp.JSONParams;

public class UserNickNameJson extends BaseJson {

	private int userId;
	private String nickName;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
