/*
 * Collects the data for an order being placed: user id and mobile, the cart selection string,
 * address, delivery and payment choices, pickup shop and time, express fee, remark, coupon, price
 * and balance. Unlike most beans in this package, its field names start in lower case. It has only
 * accessors: nothing builds or checks strCartId, and nothing relates price, balance and express
 * fee to each other.
 */
package com.fenrivio.zytapp.bean;

public class ShopOrderJson {
	
	private int teamOrder_User_Id;
	private String teamOrder_Mobile;
	/**
	 * 购物车集合 例：1_1,2_2  _前代表购物车id _后代表数量
	 */
	private String strCartId;
	/**
	 * As an int, the address id is 0 until set, so "no address chosen" and an explicit 0 look the
	 * same.
	 */
	private int teamOrder_Address_Id;
	/**
	 * Distribution, payment and carry-shop are plain ints whose codes are not defined here; any
	 * int is accepted.
	 */
	private int teamOrder_Distribution;
	private int teamOrder_Payment;
	private int teamOrder_CarryShop_Id;
	/**
	 * The express fee, price and balance are separate floats, and no total of them is computed in
	 * this class.
	 */
	private float teamOrder_Express;
	/**
	 * The pick time is a String, so its format is not checked or parsed here.
	 */
	private String teamOrder_PickTime;
	private String teamOrder_Marks;
	/**
	 * The coupon id is 0 until set, the same as the default for any int field.
	 */
	private int teamOrder_UserCoupons_Id;
	private float teamOrder_Price;
	private float teamOrder_Balance;
	
	
	public int getTeamOrder_Payment() {
		return teamOrder_Payment;
	}
	public void setTeamOrder_Payment(int teamOrder_Payment) {
		this.teamOrder_Payment = teamOrder_Payment;
	}
	public int getTeamOrder_Distribution() {
		return teamOrder_Distribution;
	}
	public void setTeamOrder_Distribution(int teamOrder_Distribution) {
		this.teamOrder_Distribution = teamOrder_Distribution;
	}
	public int getTeamOrder_CarryShop_Id() {
		return teamOrder_CarryShop_Id;
	}
	public void setTeamOrder_CarryShop_Id(int teamOrder_CarryShop_Id) {
		this.teamOrder_CarryShop_Id = teamOrder_CarryShop_Id;
	}
	public float getTeamOrder_Express() {
		return teamOrder_Express;
	}
	public void setTeamOrder_Express(float teamOrder_Express) {
		this.teamOrder_Express = teamOrder_Express;
	}
	public String getTeamOrder_PickTime() {
		return teamOrder_PickTime;
	}
	public void setTeamOrder_PickTime(String teamOrder_PickTime) {
		this.teamOrder_PickTime = teamOrder_PickTime;
	}
	public String getTeamOrder_Marks() {
		return teamOrder_Marks;
	}
	public void setTeamOrder_Marks(String teamOrder_Marks) {
		this.teamOrder_Marks = teamOrder_Marks;
	}
	public int getTeamOrder_Address_Id() {
		return teamOrder_Address_Id;
	}
	public void setTeamOrder_Address_Id(int teamOrder_Address_Id) {
		this.teamOrder_Address_Id = teamOrder_Address_Id;
	}
	public int getTeamOrder_UserCoupons_Id() {
		return teamOrder_UserCoupons_Id;
	}
	public void setTeamOrder_UserCoupons_Id(int teamOrder_UserCoupons_Id) {
		this.teamOrder_UserCoupons_Id = teamOrder_UserCoupons_Id;
	}
	public float getTeamOrder_Price() {
		return teamOrder_Price;
	}
	public void setTeamOrder_Price(float teamOrder_Price) {
		this.teamOrder_Price = teamOrder_Price;
	}
	public float getTeamOrder_Balance() {
		return teamOrder_Balance;
	}
	public void setTeamOrder_Balance(float teamOrder_Balance) {
		this.teamOrder_Balance = teamOrder_Balance;
	}
	public int getTeamOrder_User_Id() {
		return teamOrder_User_Id;
	}
	public void setTeamOrder_User_Id(int teamOrder_User_Id) {
		this.teamOrder_User_Id = teamOrder_User_Id;
	}
	public String getTeamOrder_Mobile() {
		return teamOrder_Mobile;
	}
	public void setTeamOrder_Mobile(String teamOrder_Mobile) {
		this.teamOrder_Mobile = teamOrder_Mobile;
	}
	public String getStrCartId() {
		return strCartId;
	}
	/**
	 * Stores the value as given; no parsing happens here, so a malformed value such as 3_ is kept
	 * exactly like a well-formed one.
	 */
	public void setStrCartId(String strCartId) {
		this.strCartId = strCartId;
	}
	
	

}
