/*
 * Extends BaseJson with an item id and a latitude and longitude as strings; the id is 0 until set.
 */
package com.fenrivio.zytapp.zhuanba;

import com.fenrivio.zytapp.JSONParams.BaseJson;

public class MerchantsDetailJson extends BaseJson {

    private int id;
    private String lat;
    private String lon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
