/*
 * Request body sent after a payment succeeds; it adds only the order number to the BaseJson
 * fields.
 */
package com.fenrivio.zytapp.bean;

import com.fenrivio.zytapp.JSONParams.BaseJson;

//支付成功后通知服务器
public class HandlePaySuccessJson extends BaseJson {

	private String orderno;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
}
