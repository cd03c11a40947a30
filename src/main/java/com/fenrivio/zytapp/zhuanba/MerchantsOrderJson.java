/*
 * Adds four order fields to those of BaseJson: a float price, the mgrOrder_Marks string and the
 * int ids mgrOrder_Mgr_Id and mgrOrder_User_Id. Setters store values without checks, so null marks
 * or a negative id are kept as given, and ids never set stay 0.
 */
package com.fenrivio.zytapp.zhuanba;

import com.fenrivio.zytapp.JSONParams.BaseJson;

public class MerchantsOrderJson extends BaseJson {
    private float mgrOrder_Price;
    private String mgrOrder_Marks;
    private int mgrOrder_Mgr_Id;
    private int mgrOrder_User_Id;

    public String getMgrOrder_Marks() {
        return mgrOrder_Marks;
    }

    public void setMgrOrder_Marks(String mgrOrder_Marks) {
        this.mgrOrder_Marks = mgrOrder_Marks;
    }

    public int getMgrOrder_Mgr_Id() {
        return mgrOrder_Mgr_Id;
    }

    public void setMgrOrder_Mgr_Id(int mgrOrder_Mgr_Id) {
        this.mgrOrder_Mgr_Id = mgrOrder_Mgr_Id;
    }

    public float getMgrOrder_Price() {
        return mgrOrder_Price;
    }

    public void setMgrOrder_Price(float mgrOrder_Price) {
        this.mgrOrder_Price = mgrOrder_Price;
    }

    public int getMgrOrder_User_Id() {
        return mgrOrder_User_Id;
    }

    public void setMgrOrder_User_Id(int mgrOrder_User_Id) {
        this.mgrOrder_User_Id = mgrOrder_User_Id;
    }
}
