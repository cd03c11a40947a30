/*
 * Carries filter and paging ints (two type ids, a rank type, a page index and a page size) with
 * the inherited version; all start at 0.
 */
package com.fenrivio.zytapp.JSONParams;

public class ShopTeamJson extends BaseJson {

	private int firstTypeId;

	private int secTypeId;

	private int rankType;

	/**
	 * No range check applies, so a pageSize of 0 or a negative pageIndex is stored as is.
	 */
	private int pageIndex;

	private int pageSize;

	public int getFirstTypeId() {
		return firstTypeId;
	}

	public void setFirstTypeId(int firstTypeId) {
		this.firstTypeId = firstTypeId;
	}

	public int getSecTypeId() {
		return secTypeId;
	}

	public void setSecTypeId(int secTypeId) {
		this.secTypeId = secTypeId;
	}

	public int getRankType() {
		return rankType;
	}

	public void setRankType(int rankType) {
		this.rankType = rankType;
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
