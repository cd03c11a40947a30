/*
 * Bean for a paged per-user record query that adds a time String as a filter.
 */
package com.fenrivio.zytapp.JSONParams;

import com.fenrivio.zytapp.common.AppConfig;

public class UserRebateRecordJson extends BaseJson {

	private int userId;
	private int pageIndex;
	/**
	 * Defaults to AppConfig.DEFAULT_SIZE, so only the page index needs setting for each request.
	 */
	private int pageSize = AppConfig.DEFAULT_SIZE;
	/**
	 * Passed through as a String; this class fixes no date format and leaves it null until set.
	 */
	private String time;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
