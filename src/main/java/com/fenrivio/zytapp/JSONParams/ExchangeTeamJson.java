/*
 * Holder for pageIndex, pageSize and typeId. pageSize starts at AppConfig.DEFAULT_SIZE and the
 * other two at 0.
 */
package com.fenrivio.zytapp.JSONParams;

import com.fenrivio.zytapp.common.AppConfig;

public class ExchangeTeamJson extends BaseJson {

	private int pageIndex;
	private int pageSize = AppConfig.DEFAULT_SIZE;
	/**
	 * A plain int, 0 until set, with no range check.
	 */
	private int typeId;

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

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
