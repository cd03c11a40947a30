/*
 * Bundles a delivery address, a list of coupons and cost data for a settlement screen into one
 * mutable holder. Each setter stores the given reference and each getter returns that same object,
 * so changes made through the returned ArrayList are seen by every other holder of it.
 */
package com.fenrivio.zytapp.bean;

import java.util.ArrayList;

/**
 * 跳转到结算页面基本信息
 */
public class ToSettlementInfo {

	private AddressBean commonAddress;
	private ArrayList<UserDiscountCard> listCoupons;
	private UserCostData costInfo;
	
	public AddressBean getCommonAddress() {
		return commonAddress;
	}
	public void setCommonAddress(AddressBean commonAddress) {
		this.commonAddress = commonAddress;
	}
	public ArrayList<UserDiscountCard> getListCoupons() {
		return listCoupons;
	}
	public void setListCoupons(ArrayList<UserDiscountCard> listCoupons) {
		this.listCoupons = listCoupons;
	}
	public UserCostData getCostInfo() {
		return costInfo;
	}
	public void setCostInfo(UserCostData costInfo) {
		this.costInfo = costInfo;
	}
}
