/*
 * Bean for a paged cart query with a user id, page index, page size and cart type. Every field is
 * an int that starts at 0, page size included, until its setter runs.
 */
package com.fenrivio.zytapp.JSONParams;

public class UserCartJson extends BaseJson {

	private int userid;
	private int pageIndex;
	private int pageSize;
	private int Cart_Type;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCart_Type() {
		return Cart_Type;
	}

	public void setCart_Type(int cart_Type) {
		Cart_Type = cart_Type;
	}
}
