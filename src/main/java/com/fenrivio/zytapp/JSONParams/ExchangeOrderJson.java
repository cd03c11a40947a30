/*
 * Groups five int values for an exchange order (shop id, user id, count, price and team id) with
 * the float version inherited from BaseJson. Each setter stores its argument unchecked, so a
 * negative count or price is kept as given.
 */
package com.fenrivio.zytapp.JSONParams;

public class ExchangeOrderJson extends BaseJson {

	/**
	 * These are primitives, so an unset field reads as 0 and cannot be told apart from an explicit
	 * 0.
	 */
	private int exchangeOrder_ShopId;
	private int exchangeOrder_UserId;
	private int exchangeOrder_Count;
	private int exchangeOrder_Price;
	private int exchangeOrder_TeamId;

	public int getExchangeOrder_ShopId() {
		return exchangeOrder_ShopId;
	}

	public void setExchangeOrder_ShopId(int exchangeOrder_ShopId) {
		this.exchangeOrder_ShopId = exchangeOrder_ShopId;
	}

	public int getExchangeOrder_UserId() {
		return exchangeOrder_UserId;
	}

	public void setExchangeOrder_UserId(int exchangeOrder_UserId) {
		this.exchangeOrder_UserId = exchangeOrder_UserId;
	}

	public int getExchangeOrder_Count() {
		return exchangeOrder_Count;
	}

	public void setExchangeOrder_Count(int exchangeOrder_Count) {
		this.exchangeOrder_Count = exchangeOrder_Count;
	}

	public int getExchangeOrder_Price() {
		return exchangeOrder_Price;
	}

	public void setExchangeOrder_Price(int exchangeOrder_Price) {
		this.exchangeOrder_Price = exchangeOrder_Price;
	}

	public int getExchangeOrder_TeamId() {
		return exchangeOrder_TeamId;
	}

	public void setExchangeOrder_TeamId(int exchangeOrder_TeamId) {
		this.exchangeOrder_TeamId = exchangeOrder_TeamId;
	}
}
