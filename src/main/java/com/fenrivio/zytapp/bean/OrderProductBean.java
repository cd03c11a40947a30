/*
 * Holds one product line inside an order, like the entries OrderBean keeps in listTeamData: ids,
 * title, promotion text, icon, current price, count, a comment flag and an order type. Accessors
 * pass values through unchanged.
 */
package com.fenrivio.zytapp.bean;

public class OrderProductBean {
	
	private int TeamOrder_Id;
	private int TeamOrder_Team_Id;
	private String Team_Title;
	private String Team_Promotions;
	private String Team_Icon;
	/**
	 * No line total is stored. An amount such as 12.5 × 3 = 37.5 has to be computed from
	 * Team_NowPrice and TeamOrder_Count outside this class.
	 */
	private float Team_NowPrice;
	private int TeamOrder_Count;
	/**
	 * Kept as a String, so its values are compared as text, not tested as a boolean.
	 */
	private String TeamOrder_IsComment;
	private int TeamOrder_Type; //1:拼单 2:团购 3:秒杀

	public int getTeamOrder_Id() {
		return TeamOrder_Id;
	}

	public void setTeamOrder_Id(int teamOrder_Id) {
		TeamOrder_Id = teamOrder_Id;
	}

	public int getTeamOrder_Team_Id() {
		return TeamOrder_Team_Id;
	}

	public void setTeamOrder_Team_Id(int teamOrder_Team_Id) {
		TeamOrder_Team_Id = teamOrder_Team_Id;
	}

	public String getTeam_Title() {
		return Team_Title;
	}

	public void setTeam_Title(String team_Title) {
		Team_Title = team_Title;
	}

	public String getTeam_Promotions() {
		return Team_Promotions;
	}

	public void setTeam_Promotions(String team_Promotions) {
		Team_Promotions = team_Promotions;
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

	public int getTeamOrder_Count() {
		return TeamOrder_Count;
	}

	public void setTeamOrder_Count(int teamOrder_Count) {
		TeamOrder_Count = teamOrder_Count;
	}

	public String getTeamOrder_IsComment() {
		return TeamOrder_IsComment;
	}

	public void setTeamOrder_IsComment(String teamOrder_IsComment) {
		TeamOrder_IsComment = teamOrder_IsComment;
	}

	/**
	 * Returns the raw int; a value outside the listed order types passes through unchecked.
	 */
	public int getTeamOrder_Type() {
		return TeamOrder_Type;
	}

	public void setTeamOrder_Type(int teamOrder_Type) {
		TeamOrder_Type = teamOrder_Type;
	}
	
}
