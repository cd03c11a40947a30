/*
 * Groups the parts of one home-page payload: ad entries, menu entries, lottery items, day-discount
 * data, special products and version information. Every list field is null until its setter runs.
 * The setters store the caller's list itself, so later changes to that list show up through the
 * getters too.
 */
package com.fenrivio.zytapp.bean;

import com.fenrivio.zytapp.lottery.project.bean.LotteryBean;

import java.util.List;

/**
 * 首页请求数据实体
 * 
 * 
 */
public class HomePageData {
	/**
	 * 广告信息（轮播图）
	 */
	private List<AdBean> listBillInfo;

	/**
	 * The elements are HomeMenuBean entries from this package, each with its own id, class and
	 * value.
	 */
	private List<HomeMenuBean> listMenuInfo;

	/**
	 * LotteryBean is the only element type here imported from another package.
	 */
	private List<LotteryBean> listLotteryCommon;

	private List<DayDiscountData> listDayDiscount;

	private List<SpecialProductBean> listProject;
	/**
	 * 版本更新信息
	 */
	private VersionData otherInfo;

	public List<AdBean> getListBillInfo() {
		return listBillInfo;
	}

	public void setListBillInfo(List<AdBean> listBillInfo) {
		this.listBillInfo = listBillInfo;
	}

	public List<HomeMenuBean> getListMenuInfo() {
		return listMenuInfo;
	}

	public void setListMenuInfo(List<HomeMenuBean> listMenuInfo) {
		this.listMenuInfo = listMenuInfo;
	}

	public List<LotteryBean> getListLotteryCommon() {
		return listLotteryCommon;
	}

	public void setListLotteryCommon(List<LotteryBean> listLotteryCommon) {
		this.listLotteryCommon = listLotteryCommon;
	}

	public List<DayDiscountData> getListDayDiscount() {
		return listDayDiscount;
	}

	public void setListDayDiscount(List<DayDiscountData> listDayDiscount) {
		this.listDayDiscount = listDayDiscount;
	}

	public List<SpecialProductBean> getListProject() {
		return listProject;
	}

	public void setListProject(List<SpecialProductBean> listProject) {
		this.listProject = listProject;
	}

	public VersionData getOtherInfo() {
		return otherInfo;
	}

	/**
	 * Replaces the version information in one step; passing null clears it.
	 */
	public void setOtherInfo(VersionData otherInfo) {
		this.otherInfo = otherInfo;
	}

}
