/*
 * Holds one cart line: cart id and count, the product's title, icon, spec text, two prices, type
 * id, spec number and an invalid flag, plus the local select flag. It is Serializable, so a whole
 * item can be passed through an Intent extra or a Bundle.
 */
package com.fenrivio.zytapp.bean;

import java.io.Serializable;

//购物车里的一个商品
public class CartProductBean implements Serializable {

	private int Cart_Id;
	private int Cart_Count;
	private String Team_Title;
	private String Team_Icon;
	private String Team_NormBrief;
	/**
	 * The prices are floats, so sums carry binary rounding; for example, 0.1f + 0.2f is not
	 * exactly 0.3.
	 */
	private float Team_NowPrice;
	private float Team_Price;
	private int Team_Type_Id;
	private int TeamNormal_Num;
	/**
	 * Kept as a String, not a boolean, so the value is stored as given.
	 */
	private String Team_IsInvalid;
	/**
	 * Defaults to false, so an item starts unselected until setSelect is called.
	 */
	private boolean select;

	public int getCart_Id() {
		return Cart_Id;
	}

	public void setCart_Id(int cart_Id) {
		Cart_Id = cart_Id;
	}

	public int getCart_Count() {
		return Cart_Count;
	}

	public void setCart_Count(int cart_Count) {
		Cart_Count = cart_Count;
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

	public String getTeam_NormBrief() {
		return Team_NormBrief;
	}

	public void setTeam_NormBrief(String team_NormBrief) {
		Team_NormBrief = team_NormBrief;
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

	public int getTeam_Type_Id() {
		return Team_Type_Id;
	}

	public void setTeam_Type_Id(int team_Type_Id) {
		Team_Type_Id = team_Type_Id;
	}

	public int getTeamNormal_Num() {
		return TeamNormal_Num;
	}

	public void setTeamNormal_Num(int teamNormal_Num) {
		TeamNormal_Num = teamNormal_Num;
	}

	public String getTeam_IsInvalid() {
		return Team_IsInvalid;
	}

	public void setTeam_IsInvalid(String team_IsInvalid) {
		Team_IsInvalid = team_IsInvalid;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
