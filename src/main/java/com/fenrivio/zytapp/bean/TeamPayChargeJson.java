/*
 * Request body for getting a payment charge: the amount, the channel and the order number, on top
 * of the BaseJson fields.
 */
package com.fenrivio.zytapp.bean;

import com.fenrivio.zytapp.JSONParams.BaseJson;

//获取支付凭据，amount单位为分
public class TeamPayChargeJson extends BaseJson {

	/**
	 * The amount is a string in fen, so a 12.50 yuan order is sent as "1250".
	 */
	private String amount;
	private String channel;
	private String orderNo;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
