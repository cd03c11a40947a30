/*
 * Holds one home-page menu entry: an id, a class number, an icon string, a name and a value, plus
 * a separate int icon. Each accessor reads or writes one field directly, with no validation, and
 * every field keeps its Java default until set.
 */
package com.fenrivio.zytapp.bean;

/**
 * 首页功能菜单实体
 * 
 * 
 */
public class HomeMenuBean {
	
	private int HomePageType_Id;
	private int HomePageType_Class;
	private String HomePageType_Icon;
	private String HomePageType_Name;
	private String HomePageType_Value;
	
	/**
	 * This is separate from the String HomePageType_Icon, and nothing here links the two. As an
	 * int it stays 0 until setIcon is called.
	 */
	private int icon;
	public int getHomePageType_Id() {
		return HomePageType_Id;
	}
	public void setHomePageType_Id(int homePageType_Id) {
		HomePageType_Id = homePageType_Id;
	}
	public int getHomePageType_Class() {
		return HomePageType_Class;
	}
	public void setHomePageType_Class(int homePageType_Class) {
		HomePageType_Class = homePageType_Class;
	}
	public String getHomePageType_Icon() {
		return HomePageType_Icon;
	}
	public void setHomePageType_Icon(String homePageType_Icon) {
		HomePageType_Icon = homePageType_Icon;
	}
	public String getHomePageType_Name() {
		return HomePageType_Name;
	}
	public void setHomePageType_Name(String homePageType_Name) {
		HomePageType_Name = homePageType_Name;
	}
	public String getHomePageType_Value() {
		return HomePageType_Value;
	}
	public void setHomePageType_Value(String homePageType_Value) {
		HomePageType_Value = homePageType_Value;
	}
	/**
	 * Returns 0 when setIcon has never been called, so a caller cannot tell "unset" apart from a
	 * real value of 0.
	 */
	public int getIcon() {
		return icon;
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	
}
