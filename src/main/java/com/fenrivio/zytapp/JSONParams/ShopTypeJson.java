/*
 * Holds a single firstTypeId int, 0 until set, with the inherited version.
 */
package com.fenrivio.zytapp.JSONParams;

public class ShopTypeJson extends BaseJson {

	private int firstTypeId;

	public int getFirstTypeId() {
		return firstTypeId;
	}

	public void setFirstTypeId(int firstTypeId) {
		this.firstTypeId = firstTypeId;
	}
}
