/*
 * Holds one product comment: the commenter's id, score, text and time, their avatar and name, and
 * any attached image URLs. TeamDetailData keeps a list of these in listCommentsInfo. Accessors
 * copy values and references without checks.
 */
package com.fenrivio.zytapp.bean;

import java.util.List;

public class TeamCommentsData{
	
	/**
	 * 评论者id
	 */
	private int Comments_User_Id;
	/**
	 * 评论星级
	 */
	private float Comments_Score;
	/**
	 * 评论内容
	 */
	private String Comments_Content;
	/**
	 * 评论时间
	 */
	private String Comments_CreateTime;
	
	/**
	 *评论者图像
	 */
	private String User_Avatar;
	
	/**
	 *评论者真实姓名
	 */
	private String User_Name;
	/**
	 * Nothing here initializes this list, so it stays null until setListImgUrl runs, and readers
	 * must handle null as well as an empty list.
	 */
	private List<String> ListImgUrl;
	
	
	public int getComments_User_Id() {
		return Comments_User_Id;
	}
	public void setComments_User_Id(int comments_User_Id) {
		Comments_User_Id = comments_User_Id;
	}
	/**
	 * Returns the score as set; no range is enforced, so a value like 7.5 passes through.
	 */
	public float getComments_Score() {
		return Comments_Score;
	}
	public void setComments_Score(float comments_Score) {
		Comments_Score = comments_Score;
	}
	public String getComments_Content() {
		return Comments_Content;
	}
	public void setComments_Content(String comments_Content) {
		Comments_Content = comments_Content;
	}
	public String getComments_CreateTime() {
		return Comments_CreateTime;
	}
	public void setComments_CreateTime(String comments_CreateTime) {
		Comments_CreateTime = comments_CreateTime;
	}
	public String getUser_Avatar() {
		return User_Avatar;
	}
	public void setUser_Avatar(String user_Avatar) {
		User_Avatar = user_Avatar;
	}
	public String getUser_Name() {
		return User_Name;
	}
	public void setUser_Name(String user_Name) {
		User_Name = user_Name;
	}
	public List<String> getListImgUrl() {
		return ListImgUrl;
	}
	public void setListImgUrl(List<String> listImgUrl) {
		ListImgUrl = listImgUrl;
	}

	
	
	
}
