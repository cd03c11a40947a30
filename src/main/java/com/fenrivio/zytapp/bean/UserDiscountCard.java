/*
 * Describes one coupon held by a user as plain fields, each with a getter and a setter;
 * ToSettlementInfo carries a list of these. The class is Serializable, and every field is an int
 * or a String, both of which serialize. No explicit serialVersionUID is declared, so Java derives
 * one from the class's structure, and adding, removing or retyping a field makes copies serialized
 * earlier fail to load.
 */
package com.fenrivio.zytapp.bean;

import java.io.Serializable;

/**
 * 用户优惠券的详细信息
 */
public class UserDiscountCard implements Serializable {

	private int UserCoupons_Id;
	private int UserCoupons_User_Id;
	private String UserCoupons_Title;
	private int UserCoupons_UseRange;
	private String UserCoupons_RangeDescribe;
	/**
	 * UserCoupons_Reduce and UserCoupons_Full are whole numbers; nothing here relates one to the
	 * other or rejects a negative value.
	 */
	private int UserCoupons_Reduce;
	private int UserCoupons_Full;
	/**
	 * The open and valid times are kept as raw Strings with no parsing or ordering check, so each
	 * holds whatever text its setter was given.
	 */
	private String UserCoupons_OpenTime;
	private String UserCoupons_ValidTime;
	private int UserCoupons_Coupons_Id;
	
	public int getUserCoupons_Id() {
		return UserCoupons_Id;
	}
	public void setUserCoupons_Id(int userCoupons_Id) {
		UserCoupons_Id = userCoupons_Id;
	}
	public int getUserCoupons_User_Id() {
		return UserCoupons_User_Id;
	}
	public void setUserCoupons_User_Id(int userCoupons_User_Id) {
		UserCoupons_User_Id = userCoupons_User_Id;
	}
	public String getUserCoupons_Title() {
		return UserCoupons_Title;
	}
	public void setUserCoupons_Title(String userCoupons_Title) {
		UserCoupons_Title = userCoupons_Title;
	}
	public int getUserCoupons_UseRange() {
		return UserCoupons_UseRange;
	}
	public void setUserCoupons_UseRange(int userCoupons_UseRange) {
		UserCoupons_UseRange = userCoupons_UseRange;
	}
	public String getUserCoupons_RangeDescribe() {
		return UserCoupons_RangeDescribe;
	}
	public void setUserCoupons_RangeDescribe(String userCoupons_RangeDescribe) {
		UserCoupons_RangeDescribe = userCoupons_RangeDescribe;
	}
	public int getUserCoupons_Reduce() {
		return UserCoupons_Reduce;
	}
	public void setUserCoupons_Reduce(int userCoupons_Reduce) {
		UserCoupons_Reduce = userCoupons_Reduce;
	}
	public int getUserCoupons_Full() {
		return UserCoupons_Full;
	}
	public void setUserCoupons_Full(int userCoupons_Full) {
		UserCoupons_Full = userCoupons_Full;
	}
	public String getUserCoupons_OpenTime() {
		return UserCoupons_OpenTime;
	}
	public void setUserCoupons_OpenTime(String userCoupons_OpenTime) {
		UserCoupons_OpenTime = userCoupons_OpenTime;
	}
	public String getUserCoupons_ValidTime() {
		return UserCoupons_ValidTime;
	}
	public void setUserCoupons_ValidTime(String userCoupons_ValidTime) {
		UserCoupons_ValidTime = userCoupons_ValidTime;
	}
	public int getUserCoupons_Coupons_Id() {
		return UserCoupons_Coupons_Id;
	}
	public void setUserCoupons_Coupons_Id(int userCoupons_Coupons_Id) {
		UserCoupons_Coupons_Id = userCoupons_Coupons_Id;
	}
}
