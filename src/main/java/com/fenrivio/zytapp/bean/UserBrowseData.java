/*
 * Holds one browsing-history record: the log entry id, the viewed product's id, its title, icon
 * and sales count, and its current and list prices.
 */
package com.fenrivio.zytapp.bean;

//浏览记录
public class UserBrowseData {

	/**
	 * Identifies the history entry itself; the product is identified by Team_Id.
	 */
	private int UserBrowseLog_Id;
	private int Team_Id;
	private String Team_Title;
	private String Team_Icon;
	/**
	 * An int count, so only whole numbers of sales are stored.
	 */
	private int Team_SaleCount;
	private float Team_NowPrice;
	private float Team_Price;

	public int getUserBrowseLog_Id() {
		return UserBrowseLog_Id;
	}

	public void setUserBrowseLog_Id(int userBrowseLog_Id) {
		UserBrowseLog_Id = userBrowseLog_Id;
	}

	public int getTeam_Id() {
		return Team_Id;
	}

	public void setTeam_Id(int team_Id) {
		Team_Id = team_Id;
	}

	public String getTeam_Title() {
		return Team_Title;
	}

	public void setTeam_Title(String team_Title) {
		Team_Title = team_Title;
	}

	public String getTeam_Icon() {
		return Team_Icon;
	}

	public void setTeam_Icon(String team_Icon) {
		Team_Icon = team_Icon;
	}

	public int getTeam_SaleCount() {
		return Team_SaleCount;
	}

	public void setTeam_SaleCount(int team_SaleCount) {
		Team_SaleCount = team_SaleCount;
	}

	public float getTeam_NowPrice() {
		return Team_NowPrice;
	}

	public void setTeam_NowPrice(float team_NowPrice) {
		Team_NowPrice = team_NowPrice;
	}

	public float getTeam_Price() {
		return Team_Price;
	}

	public void setTeam_Price(float team_Price) {
		Team_Price = team_Price;
	}
}
