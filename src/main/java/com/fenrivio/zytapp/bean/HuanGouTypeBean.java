/*
 * Holds one category of the points-exchange section: an id and a display name.
 */
package com.fenrivio.zytapp.bean;

//积分换购分类
public class HuanGouTypeBean {

	private int Category_Id;
	private String Category_Name;

	public int getCategory_Id() {
		return Category_Id;
	}

	public void setCategory_Id(int category_Id) {
		Category_Id = category_Id;
	}

	public String getCategory_Name() {
		return Category_Name;
	}

	public void setCategory_Name(String category_Name) {
		Category_Name = category_Name;
	}
}
