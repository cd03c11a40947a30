/*
 * Holds one special-topic block: a category id, a name and an image address.
 */
package com.fenrivio.zytapp.bean;

//专题板块
public class SpecialProductBean {

	private int Category_Id;
	private String Category_Name;
	/**
	 * Image address for the block, kept as a plain string.
	 */
	private String Category_Img;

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

	public String getCategory_Img() {
		return Category_Img;
	}

	public void setCategory_Img(String category_Img) {
		Category_Img = category_Img;
	}
}
