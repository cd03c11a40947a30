/*
 * Plain data holder for one user address: seven private fields with paired getters and setters and
 * no logic. It implements Serializable, so an instance can travel whole in an Intent extra or
 * Bundle; with no serialVersionUID declared, the JVM derives one from the class shape, so changing
 * the fields changes that value.
 */
package com.fenrivio.zytapp.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {

    private int UserAddress_Id;
    /**
     * The owner id is kept as an int next to the address id; nothing links it to another bean
     * here.
     */
    private int UserAddress_User_Id;
    private String UserAddress_Name;
    private String UserAddress_Positioning;
    private String UserAddress_AddDetail;
    private String UserAddress_Phone;
    /**
     * State is a String, not a boolean or int, so comparisons must use string equality.
     */
    private String UserAddress_State;

    public int getUserAddress_Id() {
        return UserAddress_Id;
    }

    public void setUserAddress_Id(int UserAddress_Id) {
        this.UserAddress_Id = UserAddress_Id;
    }

    public int getUserAddress_User_Id() {
        return UserAddress_User_Id;
    }

    public void setUserAddress_User_Id(int UserAddress_User_Id) {
        this.UserAddress_User_Id = UserAddress_User_Id;
    }

    public String getUserAddress_Name() {
        return UserAddress_Name;
    }

    public void setUserAddress_Name(String UserAddress_Name) {
        this.UserAddress_Name = UserAddress_Name;
    }

    public String getUserAddress_Positioning() {
        return UserAddress_Positioning;
    }

    public void setUserAddress_Positioning(String UserAddress_Positioning) {
        this.UserAddress_Positioning = UserAddress_Positioning;
    }

    public String getUserAddress_AddDetail() {
        return UserAddress_AddDetail;
    }

    public void setUserAddress_AddDetail(String UserAddress_AddDetail) {
        this.UserAddress_AddDetail = UserAddress_AddDetail;
    }

    public String getUserAddress_Phone() {
        return UserAddress_Phone;
    }

    public void setUserAddress_Phone(String UserAddress_Phone) {
        this.UserAddress_Phone = UserAddress_Phone;
    }

    public String getUserAddress_State() {
        return UserAddress_State;
    }

    public void setUserAddress_State(String UserAddress_State) {
        this.UserAddress_State = UserAddress_State;
    }
}
