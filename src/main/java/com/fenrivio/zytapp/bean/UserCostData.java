/*
 * Holds the checkout cost: the total and the express fee as floats.
 */
package com.fenrivio.zytapp.bean;

//结算费用，totalPrice含运费
public class UserCostData {

	/**
	 * Goods costing 100.0 with 10.0 express give a totalPrice of 110.0, since the fee is already
	 * included.
	 */
	private float totalPrice;
	private float expressPrice;

	public float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public float getExpressPrice() {
		return expressPrice;
	}

	public void setExpressPrice(float expressPrice) {
		this.expressPrice = expressPrice;
	}
}
