/*
 * Bean for changing a cart entry: the entry id, a new count and a cart type, all ints.
 */
package com.fenrivio.zytapp.JSONParams;

public class UpdateUserCartJson extends BaseJson {

	private int cartid;
	private int count;
	private int Cart_Type;

	public int getCartid() {
		return cartid;
	}

	public void setCartid(int cartid) {
		this.cartid = cartid;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCart_Type() {
		return Cart_Type;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this prefix.
	 */
	public void setCart_Type(int cart_Type) {
		Cart_Type = cart_Type;
	}
}
