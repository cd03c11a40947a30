/*
 * Holds one hot-search entry: an id, the search text and a type number. Accessors copy values in
 * and out unchanged.
 */
package com.fenrivio.zytapp.bean;

public class HotSearchData {
	private int HotSearch_Id;//Int	主键ID
	private String HotSearch_Name;//String	搜索词
	private int HotSearch_Type;//Int	类型 0:学校  1:班级  2:商品

	
	public int getHotSearch_Id() {
		return HotSearch_Id;
	}
	public void setHotSearch_Id(int hotSearch_Id) {
		HotSearch_Id = hotSearch_Id;
	}
	public String getHotSearch_Name() {
		return HotSearch_Name;
	}
	public void setHotSearch_Name(String hotSearch_Name) {
		HotSearch_Name = hotSearch_Name;
	}
	/**
	 * Returns the raw int; nothing here rejects a number outside the values listed on the field.
	 */
	public int getHotSearch_Type() {
		return HotSearch_Type;
	}
	public void setHotSearch_Type(int hotSearch_Type) {
		HotSearch_Type = hotSearch_Type;
	}
	
	
}
