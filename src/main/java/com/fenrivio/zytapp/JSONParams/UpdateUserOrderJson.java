/*
 * Bean holding a single String order id, which is null until setOrderId is called.
 */
package com.fenrivio.zytapp.JSONParams;

public class UpdateUserOrderJson extends BaseJson {

	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
