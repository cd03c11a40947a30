/*
 * Holder for a single teamId, which is 0 until set.
 */
package com.fenrivio.zytapp.JSONParams;

public class ExchangeDetailJson extends BaseJson {

	private int teamId;

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}
}
