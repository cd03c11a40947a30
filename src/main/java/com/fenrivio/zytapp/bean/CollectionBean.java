/*
 * Holds one saved product: Collect_Id for the saved entry and Team_Id for the product, with its
 * title, icon, promotion text and current and list prices.
 */
package com.fenrivio.zytapp.bean;

//我的收藏
public class CollectionBean {

	private int Collect_Id;
	private int Team_Id;
	private String Team_Title;
	private String Team_Icon;
	private String Team_Promotions;
	/**
	 * Floats cannot hold every two-decimal price exactly; for example, 19.9f is stored slightly
	 * off 19.9.
	 */
	private float Team_NowPrice;
	private float Team_Price;

	public int getCollect_Id() {
		return Collect_Id;
	}

	public void setCollect_Id(int collect_Id) {
		Collect_Id = collect_Id;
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

	public String getTeam_Promotions() {
		return Team_Promotions;
	}

	public void setTeam_Promotions(String team_Promotions) {
		Team_Promotions = team_Promotions;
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
