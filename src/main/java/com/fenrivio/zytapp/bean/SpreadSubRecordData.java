/*
 * Holds one record about a sub user: their id, nickname and avatar, plus a rebate record's
 * creation time and mark. All values pass through the accessors unchanged.
 */
package com.fenrivio.zytapp.bean;

public class SpreadSubRecordData {
	private int SubUserId;
	/**
	 * This is the only field here that starts in lower case; its accessors are still
	 * getSubNickName and setSubNickName.
	 */
	private String subNickName;
	/**
	 * The creation time is kept as a String, so no date parsing or format check happens here.
	 */
	private String Rebate_Record_Create;
	private String UserAvatar;
	private String Rebate_Record_Mark;

	public String getRebate_Record_Mark() {
		return Rebate_Record_Mark;
	}

	public void setRebate_Record_Mark(String rebate_Record_Mark) {
		Rebate_Record_Mark = rebate_Record_Mark;
	}

	public String getRebate_Record_Create() {
		return Rebate_Record_Create;
	}

	public void setRebate_Record_Create(String rebate_Record_Create) {
		Rebate_Record_Create = rebate_Record_Create;
	}

	public int getSubUserId() {
		return SubUserId;
	}

	public void setSubUserId(int subUserId) {
		SubUserId = subUserId;
	}

	public String getSubNickName() {
		return subNickName;
	}

	public void setSubNickName(String subNickName) {
		this.subNickName = subNickName;
	}

	public String getUserAvatar() {
		return UserAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		UserAvatar = userAvatar;
	}

}
