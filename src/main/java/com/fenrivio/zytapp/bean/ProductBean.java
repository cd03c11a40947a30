/*
 * Holds one product in a product list: the product id, a separate spec id in Team_Normal_Id, the
 * title, the icon and the current price.
 */
package com.fenrivio.zytapp.bean;

//商品列表里的一个商品
public class ProductBean {

	private int Team_Id;
	/**
	 * A second id, apart from Team_Id, so the same product can appear with a particular spec
	 * chosen.
	 */
	private int Team_Normal_Id;
	private String Team_Title;
	private String Team_Icon;
	private float Team_NowPrice;

	public int getTeam_Id() {
		return Team_Id;
	}

	public void setTeam_Id(int team_Id) {
		Team_Id = team_Id;
	}

	public int getTeam_Normal_Id() {
		return Team_Normal_Id;
	}

	public void setTeam_Normal_Id(int team_Normal_Id) {
		Team_Normal_Id = team_Normal_Id;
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
}
