/*
 * Holder for paging values. pageIndex starts at 0 and pageSize at AppConfig.DEFAULT_SIZE, so only
 * pageIndex has to be set to keep the default size.
 */
package com.fenrivio.zytapp.JSONParams;

import com.fenrivio.zytapp.common.AppConfig;

public class CarryShopJson extends BaseJson {

	private int pageIndex;
	private int pageSize = AppConfig.DEFAULT_SIZE;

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
