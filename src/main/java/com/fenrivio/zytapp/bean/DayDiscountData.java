/*
 * Holds one daily-discount product: its id, title, icon and two prices, current and list.
 */
package com.fenrivio.zytapp.bean;

//每日特惠商品
public class DayDiscountData {

	private int Team_Id;
	private String Team_Title;
	private String Team_Icon;
	/**
	 * A current price below the list price, such as 59.0 against 99.0, is the discount pair a
	 * screen can show.
	 */
	private float Team_NowPrice;
	private float Team_Price;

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
