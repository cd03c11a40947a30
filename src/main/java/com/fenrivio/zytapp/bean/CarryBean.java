/*
 * Plain data holder for one CarryShop entry with five private fields and paired accessors; it
 * implements Serializable, so it can be passed whole in an Intent extra or Bundle.
 */
package com.fenrivio.zytapp.bean;

import java.io.Serializable;

public class CarryBean implements Serializable {

    /**
     * An unset id reads as 0.
     */
    private int CarryShop_Id;
    private String CarryShop_Name;
    private String CarryShop_Address;
    /**
     * The phone number is a String, so leading zeros and symbols survive.
     */
    private String CarryShop_Tel;
    /**
     * Opening time is one free String; nothing here parses it into hours.
     */
    private String CarryShop_OpenTime;
    public int getCarryShop_Id() {
        return CarryShop_Id;
    }

    public void setCarryShop_Id(int CarryShop_Id) {
        this.CarryShop_Id = CarryShop_Id;
    }

    public String getCarryShop_Name() {
        return CarryShop_Name;
    }

    public void setCarryShop_Name(String CarryShop_Name) {
        this.CarryShop_Name = CarryShop_Name;
    }

    public String getCarryShop_Address() {
        return CarryShop_Address;
    }

    public void setCarryShop_Address(String CarryShop_Address) {
        this.CarryShop_Address = CarryShop_Address;
    }

    public String getCarryShop_Tel() {
        return CarryShop_Tel;
    }

    public void setCarryShop_Tel(String CarryShop_Tel) {
        this.CarryShop_Tel = CarryShop_Tel;
    }

    public String getCarryShop_OpenTime() {
        return CarryShop_OpenTime;
    }

    public void setCarryShop_OpenTime(String CarryShop_OpenTime) {
        this.CarryShop_OpenTime = CarryShop_OpenTime;
    }
}
