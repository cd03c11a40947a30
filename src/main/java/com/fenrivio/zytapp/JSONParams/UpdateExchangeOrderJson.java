/*
 * Bean holding one order id, kept as a String rather than an int; it is null until set.
 */
package com.fenrivio.zytapp.JSONParams;

public class UpdateExchangeOrderJson extends BaseJson {

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
