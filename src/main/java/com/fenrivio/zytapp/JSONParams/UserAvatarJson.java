/*
 * Bean pairing a user id with an avatar String; this class does not fix the String's format.
 */
package com.fenrivio.zytapp.JSONParams;

public class UserAvatarJson extends BaseJson {

	private int userId;
	private String avatar;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
