/*
 * Holds what is shown for one product's detail page: ids, title, blurb, images, prices, rebate,
 * purchase limit, stock, sales and comment counts, text details, a service phone, a collect flag,
 * comments and specifications. The nested lists hold TeamCommentsData and GoodsTorm entries. All
 * accessors read or write a field directly; nothing recomputes the comment count or average from
 * listCommentsInfo, and nothing checks stock against the purchase limit.
 */
package com.fenrivio.zytapp.bean;

import java.util.List;

public class TeamDetailData {
	
	private int Team_Id;//int	商品id，TeamNormal_Team_Id：规格所属商品id
	private int Team_Type_Id;//int	商品类型id
	private int Team_SecType_Id;//int	商品类型元素id
	private String Team_Title;//string	商品名称
	private String Team_Promotions;//string	商品简介
	private List<String> ListImgUrl;//string	图片集合
	/**
	 * No discount field exists here. A difference such as 100 - 80 = 20 must be derived from the
	 * two float prices.
	 */
	private float Team_Price;//float	商品原价格
	private float Team_NowPrice;//float	商品现卖价格
	/**
	 * The rebate is an int while both prices are floats, so it holds whole amounts only.
	 */
	private int Team_Rebate;//int	返利价格
	/**
	 * No rule ties the purchase limit to stock: a limit of 5 with a stock of 2 is stored as given.
	 */
	private int Team_BuyCount;//int	每人限购数量
	private int Team_Stock;//int	商品库存
	private int Team_SaleCount;//int	销售量
	private int Team_CommentsCount;//int	评论量
	private float Team_CommentsScore;//float	评论平均分
	private String Team_Introduction;//string	商品图文简单介绍
	private String Team_Detail;//string	商品详细信息
	/**
	 * Filled separately from Team_CommentsCount, so its size need not equal that count; it is null
	 * until set.
	 */
	private List<TeamCommentsData> listCommentsInfo;
	/**
	 * 客服电话
	 */
	private String Costom_Tel;
	/**
	 * 收藏标志 0：未收藏 1：已收藏
	 */
	private String bCollect;
	/**
	 * 商品规格
	 */
	private List<GoodsTorm> listTeamNormal;
	
	
	
	public int getTeam_Id() {
		return Team_Id;
	}
	public void setTeam_Id(int team_Id) {
		Team_Id = team_Id;
	}
	public int getTeam_Type_Id() {
		return Team_Type_Id;
	}
	public void setTeam_Type_Id(int team_Type_Id) {
		Team_Type_Id = team_Type_Id;
	}
	public int getTeam_SecType_Id() {
		return Team_SecType_Id;
	}
	public void setTeam_SecType_Id(int team_SecType_Id) {
		Team_SecType_Id = team_SecType_Id;
	}
	public String getTeam_Title() {
		return Team_Title;
	}
	public void setTeam_Title(String team_Title) {
		Team_Title = team_Title;
	}
	public String getTeam_Promotions() {
		return Team_Promotions;
	}
	public void setTeam_Promotions(String team_Promotions) {
		Team_Promotions = team_Promotions;
	}
	/**
	 * Declared as a List<String>, one URL per element, and null until the setter runs.
	 */
	public List<String> getListImgUrl() {
		return ListImgUrl;
	}
	public void setListImgUrl(List<String> listImgUrl) {
		ListImgUrl = listImgUrl;
	}
	public float getTeam_Price() {
		return Team_Price;
	}
	public void setTeam_Price(float team_Price) {
		Team_Price = team_Price;
	}
	public float getTeam_NowPrice() {
		return Team_NowPrice;
	}
	public void setTeam_NowPrice(float team_NowPrice) {
		Team_NowPrice = team_NowPrice;
	}
	public int getTeam_Rebate() {
		return Team_Rebate;
	}
	public void setTeam_Rebate(int team_Rebate) {
		Team_Rebate = team_Rebate;
	}
	public int getTeam_BuyCount() {
		return Team_BuyCount;
	}
	public void setTeam_BuyCount(int team_BuyCount) {
		Team_BuyCount = team_BuyCount;
	}
	public int getTeam_Stock() {
		return Team_Stock;
	}
	public void setTeam_Stock(int team_Stock) {
		Team_Stock = team_Stock;
	}
	public int getTeam_SaleCount() {
		return Team_SaleCount;
	}
	public void setTeam_SaleCount(int team_SaleCount) {
		Team_SaleCount = team_SaleCount;
	}
	public int getTeam_CommentsCount() {
		return Team_CommentsCount;
	}
	public void setTeam_CommentsCount(int team_CommentsCount) {
		Team_CommentsCount = team_CommentsCount;
	}
	public float getTeam_CommentsScore() {
		return Team_CommentsScore;
	}
	public void setTeam_CommentsScore(float team_CommentsScore) {
		Team_CommentsScore = team_CommentsScore;
	}
	public String getTeam_Introduction() {
		return Team_Introduction;
	}
	public void setTeam_Introduction(String team_Introduction) {
		Team_Introduction = team_Introduction;
	}
	public String getTeam_Detail() {
		return Team_Detail;
	}
	public void setTeam_Detail(String team_Detail) {
		Team_Detail = team_Detail;
	}
	public String getCostom_Tel() {
		return Costom_Tel;
	}
	public void setCostom_Tel(String costom_Tel) {
		Costom_Tel = costom_Tel;
	}
	/**
	 * The accessor name keeps the lower-case b of the field. The flag is a String, so callers
	 * compare its text.
	 */
	public String getbCollect() {
		return bCollect;
	}
	public void setbCollect(String bCollect) {
		this.bCollect = bCollect;
	}
	public List<TeamCommentsData> getListCommentsInfo() {
		return listCommentsInfo;
	}
	public void setListCommentsInfo(List<TeamCommentsData> listCommentsInfo) {
		this.listCommentsInfo = listCommentsInfo;
	}
	/**
	 * Returns the stored list itself, or null before setListTeamNormal runs. Each GoodsTorm in it
	 * carries its own choice flag.
	 */
	public List<GoodsTorm> getListTeamNormal() {
		return listTeamNormal;
	}
	public void setListTeamNormal(List<GoodsTorm> listTeamNormal) {
		this.listTeamNormal = listTeamNormal;
	}
	
}
