/*
 * Holder for a keyword and paging values. Unlike the other paged holders, pageSize has no default
 * and stays 0 unless set; keyword stays null.
 */
package com.fenrivio.zytapp.JSONParams;

public class SearchShopTeamJson extends BaseJson {

	private String keyword;
	private int pageIndex;
	private int pageSize;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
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
