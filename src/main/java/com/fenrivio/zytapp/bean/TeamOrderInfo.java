/*
 * Holds the priced summary of a placed order: its number, original price, balance used, coupon
 * amount, amount paid and rebate. It implements Serializable, and every field is a String or a
 * primitive, so an instance can be written through Java object streams.
 */
package com.fenrivio.zytapp.bean;

import java.io.Serializable;

public class TeamOrderInfo implements Serializable{
	
	/**
	 * 订单编号
	 */
	private String TeamOrder_OrderNo;
	/**
	 * 商品原价格
	 */
	private float TeamOrder_ShopPrice;
	/**
	 * 使用余额
	 */
	private float TeamOrder_Balance;
	/**
	 * 使用优惠卷价格
	 */
	private int TeamOrder_CouponPrice;
	/**
	 * 实际支付价格
	 */
	private float TeamOrder_PayPrice;
	/**
	 * 订单返利
	 */
	private int TeamOrder_TotalRebate;
	
	
	/**
	 * Nothing here derives the paid price from the other amounts. For example, a shop price of 50,
	 * a balance of 10 and a coupon of 5 do not set PayPrice to 35 on their own.
	 */
	public float getTeamOrder_ShopPrice() {
		return TeamOrder_ShopPrice;
	}
	public void setTeamOrder_ShopPrice(float teamOrder_ShopPrice) {
		TeamOrder_ShopPrice = teamOrder_ShopPrice;
	}
	public float getTeamOrder_PayPrice() {
		return TeamOrder_PayPrice;
	}
	public void setTeamOrder_PayPrice(float teamOrder_PayPrice) {
		TeamOrder_PayPrice = teamOrder_PayPrice;
	}
	/**
	 * The coupon amount and total rebate are ints while the other amounts are floats, so these two
	 * hold whole amounts only.
	 */
	public int getTeamOrder_CouponPrice() {
		return TeamOrder_CouponPrice;
	}
	public void setTeamOrder_CouponPrice(int teamOrder_CouponPrice) {
		TeamOrder_CouponPrice = teamOrder_CouponPrice;
	}
	public float getTeamOrder_Balance() {
		return TeamOrder_Balance;
	}
	public void setTeamOrder_Balance(float teamOrder_Balance) {
		TeamOrder_Balance = teamOrder_Balance;
	}
	public int getTeamOrder_TotalRebate() {
		return TeamOrder_TotalRebate;
	}
	public void setTeamOrder_TotalRebate(int teamOrder_TotalRebate) {
		TeamOrder_TotalRebate = teamOrder_TotalRebate;
	}
	/**
	 * Returns the order number as set, or null if the setter was never called.
	 */
	public String getTeamOrder_OrderNo() {
		return TeamOrder_OrderNo;
	}
	public void setTeamOrder_OrderNo(String teamOrder_OrderNo) {
		TeamOrder_OrderNo = teamOrder_OrderNo;
	}
	
}
