package com.fenrivio.zytapp.JSONParams;

public class CarryShopJson extends BaseJson {

	private int pageIndex;
	private int pageSize = 10;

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
}
