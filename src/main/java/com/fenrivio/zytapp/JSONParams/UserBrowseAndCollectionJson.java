/*
 * Bean for a paged per-user list query with the user id, page index and page size, all ints.
 */
package com.fenrivio.zytapp.JSONParams;

import com.fenrivio.zytapp.common.AppConfig;

public class UserBrowseAndCollectionJson extends BaseJson {

	private int userid;
	private int pageIndex;
	/**
	 * Defaults to AppConfig.DEFAULT_SIZE, so only the page index and user id need to be set.
	 */
	private int pageSize = AppConfig.DEFAULT_SIZE;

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
}
