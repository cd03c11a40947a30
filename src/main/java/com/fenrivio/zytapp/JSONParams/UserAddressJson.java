/*
 * Bean for address requests: the owner id, paging values, the address id and four String address
 * parts. CreateAddressActivity fills in the address id and the trimmed name, phone, area and
 * detail text. That save path leaves pageIndex and pageSize at 0.
 */
package com.fenrivio.zytapp.JSONParams;

public class UserAddressJson extends BaseJson {

	private int userid;
	private int pageIndex;
	private int pageSize;
	/**
	 * CreateAddressActivity sends 0 here for a new address and the existing id when it edits one.
	 */
	private int addressId;
	private String name;
	private String phone;
	private String positioning;
	private String addDetail;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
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

	public int getAddressId() {
		return addressId;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPositioning() {
		return positioning;
	}

	public void setPositioning(String positioning) {
		this.positioning = positioning;
	}

	public String getAddDetail() {
		return addDetail;
	}

	public void setAddDetail(String addDetail) {
		this.addDetail = addDetail;
	}
}
