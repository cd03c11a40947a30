/*
 * Bean carrying a team id, a user id and paging values as int fields with getter and setter pairs.
 */
package com.fenrivio.zytapp.JSONParams;

public class TeamDetailJson extends BaseJson {

	private int teamId;
	private int userId;
	private int pageIndex;
	/**
	 * Unlike the beans that default to AppConfig.DEFAULT_SIZE, this one starts at 0 and stays 0
	 * unless setPageSize is called.
	 */
	private int pageSize;

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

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
}
