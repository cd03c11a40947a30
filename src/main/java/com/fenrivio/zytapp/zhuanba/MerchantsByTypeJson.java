/*
 * Extends BaseJson with a merchant type id and a latitude and longitude as strings; the id is 0
 * until set.
 */
package com.fenrivio.zytapp.zhuanba;

import com.fenrivio.zytapp.JSONParams.BaseJson;

public class MerchantsByTypeJson extends BaseJson {

    private int manager_Type_Id;
    private String lat;
    private String lon;

    public int getManager_Type_Id() {
        return manager_Type_Id;
    }

    public void setManager_Type_Id(int manager_Type_Id) {
        this.manager_Type_Id = manager_Type_Id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
