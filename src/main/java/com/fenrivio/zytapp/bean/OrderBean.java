/*
 * Holds one order from the user's order list: its number, status codes, remark, totals, logistics
 * status, courier details and its products as OrderProductBean entries. Every accessor reads or
 * writes one field directly. Nothing here computes totals or keeps them consistent with
 * listTeamData.
 */
package com.fenrivio.zytapp.bean;

import java.util.List;

/**
 * 我的订单
 */
public class OrderBean {

	private String TeamOrder_OrderNo;
	/**
	 * Status and logistics status are plain ints whose codes are not defined in this class, so any
	 * int is accepted.
	 */
	private int TeamOrder_Status;
	private String TeamOrder_Marks;
	/**
	 * This count is stored on its own; it is not derived from listTeamData, so the two can
	 * disagree.
	 */
	private int TeamOrder_TotalCount;
	private float TeamOrder_Balance;
	private float TeamOrder_Price;
	/**
	 * Unlike the float balance and price, the coupon amount is an int, so it holds whole amounts
	 * only; a value like 4.5 cannot be stored here.
	 */
	private int TeamOrder_CouponPrice;
	private int TeamOrder_LogisStatus;

	/**
	 * Null until set. The setter keeps the caller's list itself, so code that loops over it must
	 * check for null first.
	 */
	private List<OrderProductBean> listTeamData;

	
	private String TeamOrder_CourierName;
	/**
	 * Stored as a String, so leading zeros and letters in the courier number are kept exactly as
	 * given.
	 */
	private String TeamOrder_CourierNo;
	
	public String getTeamOrder_OrderNo() {
		return TeamOrder_OrderNo;
	}

	public void setTeamOrder_OrderNo(String teamOrder_OrderNo) {
		TeamOrder_OrderNo = teamOrder_OrderNo;
	}

	public int getTeamOrder_Status() {
		return TeamOrder_Status;
	}

	public void setTeamOrder_Status(int teamOrder_Status) {
		TeamOrder_Status = teamOrder_Status;
	}

	public String getTeamOrder_Marks() {
		return TeamOrder_Marks;
	}

	public void setTeamOrder_Marks(String teamOrder_Marks) {
		TeamOrder_Marks = teamOrder_Marks;
	}

	public int getTeamOrder_TotalCount() {
		return TeamOrder_TotalCount;
	}

	public void setTeamOrder_TotalCount(int teamOrder_TotalCount) {
		TeamOrder_TotalCount = teamOrder_TotalCount;
	}

	public float getTeamOrder_Balance() {
		return TeamOrder_Balance;
	}

	public void setTeamOrder_Balance(float teamOrder_Balance) {
		TeamOrder_Balance = teamOrder_Balance;
	}

	public float getTeamOrder_Price() {
		return TeamOrder_Price;
	}

	public void setTeamOrder_Price(float teamOrder_Price) {
		TeamOrder_Price = teamOrder_Price;
	}

	public int getTeamOrder_CouponPrice() {
		return TeamOrder_CouponPrice;
	}

	public void setTeamOrder_CouponPrice(int teamOrder_CouponPrice) {
		TeamOrder_CouponPrice = teamOrder_CouponPrice;
	}

	public int getTeamOrder_LogisStatus() {
		return TeamOrder_LogisStatus;
	}

	public void setTeamOrder_LogisStatus(int teamOrder_LogisStatus) {
		TeamOrder_LogisStatus = teamOrder_LogisStatus;
	}

	public List<OrderProductBean> getListTeamData() {
		return listTeamData;
	}

	public void setListTeamData(List<OrderProductBean> listTeamData) {
		this.listTeamData = listTeamData;
	}

	public String getTeamOrder_CourierName() {
		return TeamOrder_CourierName;
	}

	public void setTeamOrder_CourierName(String teamOrder_CourierName) {
		TeamOrder_CourierName = teamOrder_CourierName;
	}

	public String getTeamOrder_CourierNo() {
		return TeamOrder_CourierNo;
	}

	public void setTeamOrder_CourierNo(String teamOrder_CourierNo) {
		TeamOrder_CourierNo = teamOrder_CourierNo;
	}

}
