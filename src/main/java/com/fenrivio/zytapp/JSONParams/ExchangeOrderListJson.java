/*
 * Holder for paging plus state and userId values. pageSize starts at AppConfig.DEFAULT_SIZE, while
 * pageIndex, state and userId start at 0.
 */
package com.fenrivio.zytapp.JSONParams;

import com.fenrivio.zytapp.common.AppConfig;

public class ExchangeOrderListJson extends BaseJson {

	private int pageIndex;
	private int pageSize = AppConfig.DEFAULT_SIZE;
	/**
	 * A plain int with no range check; any value set here is kept as given.
	 */
	private int state;
	private int userId;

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

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
