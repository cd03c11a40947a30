/*
 * Holds one specification of a product, the kind of entry TeamDetailData keeps in listTeamNormal.
 * Each getter returns one field and each setter overwrites it with no checks, so any value,
 * including null for the strings, is stored exactly as given.
 */
package com.fenrivio.zytapp.bean;

/**
 * 商品规格
 * 
 *
 */
public class GoodsTorm {

	private int TeamNormal_Id;
	private String TeamNormal_Name;
	/**
	 * Both prices are float, so adding several of them can pick up small rounding errors. The
	 * original and current price are kept separately, and nothing here requires one to be lower
	 * than the other.
	 */
	private float TeamNormal_Price;
	private float TeamNormal_NowPrice;
	private int TeamNormal_Num;
	/**
	 * A plain int that links this spec to its product; it is 0 until set, and no check ties it to
	 * a real product.
	 */
	private int TeamNormal_Team_Id;
	/**
	 * Stored as a String rather than a boolean, so callers must compare its text; it is null until
	 * the setter runs.
	 */
	private String TeamNormal_IsDefault;
	
	/**
	 * Unlike the other fields, this has no TeamNormal_ prefix; it starts as false and changes only
	 * through setChoice.
	 */
	private boolean choice;

	public int getTeamNormal_Id() {
		return TeamNormal_Id;
	}

	public void setTeamNormal_Id(int teamNormal_Id) {
		TeamNormal_Id = teamNormal_Id;
	}

	public String getTeamNormal_Name() {
		return TeamNormal_Name;
	}

	public void setTeamNormal_Name(String teamNormal_Name) {
		TeamNormal_Name = teamNormal_Name;
	}

	public float getTeamNormal_Price() {
		return TeamNormal_Price;
	}

	public void setTeamNormal_Price(float teamNormal_Price) {
		TeamNormal_Price = teamNormal_Price;
	}

	public float getTeamNormal_NowPrice() {
		return TeamNormal_NowPrice;
	}

	public void setTeamNormal_NowPrice(float teamNormal_NowPrice) {
		TeamNormal_NowPrice = teamNormal_NowPrice;
	}

	public int getTeamNormal_Num() {
		return TeamNormal_Num;
	}

	public void setTeamNormal_Num(int teamNormal_Num) {
		TeamNormal_Num = teamNormal_Num;
	}

	public int getTeamNormal_Team_Id() {
		return TeamNormal_Team_Id;
	}

	public void setTeamNormal_Team_Id(int teamNormal_Team_Id) {
		TeamNormal_Team_Id = teamNormal_Team_Id;
	}

	public String getTeamNormal_IsDefault() {
		return TeamNormal_IsDefault;
	}

	public void setTeamNormal_IsDefault(String teamNormal_IsDefault) {
		TeamNormal_IsDefault = teamNormal_IsDefault;
	}

	public boolean isChoice() {
		return choice;
	}

	public void setChoice(boolean choice) {
		this.choice = choice;
	}

	
}
