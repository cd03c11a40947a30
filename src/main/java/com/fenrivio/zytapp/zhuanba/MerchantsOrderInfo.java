/*
 * Carries three order values, a float price, an int rebate and a String order number, as private
 * fields with plain getters and setters.
 */
package com.fenrivio.zytapp.zhuanba;

public class MerchantsOrderInfo {
    /**
     * As a float, the price holds decimal amounts only approximately.
     */
    private float mgrOrder_Price;
    private int mgrOrder_Rebate;
    private String mgrOrder_OrderNo;

    public float getMgrOrder_Price() {
        return mgrOrder_Price;
    }

    public void setMgrOrder_Price(float mgrOrder_Price) {
        this.mgrOrder_Price = mgrOrder_Price;
    }

    public int getMgrOrder_Rebate() {
        return mgrOrder_Rebate;
    }

    public void setMgrOrder_Rebate(int mgrOrder_Rebate) {
        this.mgrOrder_Rebate = mgrOrder_Rebate;
    }

    public String getMgrOrder_OrderNo() {
        return mgrOrder_OrderNo;
    }

    public void setMgrOrder_OrderNo(String mgrOrder_OrderNo) {
        this.mgrOrder_OrderNo = mgrOrder_OrderNo;
    }
}
