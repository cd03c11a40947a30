package com.fenrivio.zytapp.zhuanba;

import com.fenrivio.zytapp.JSONParams.BaseJson;

/**
 * Extends BaseJson with a latitude and longitude, both kept as strings, for a request body.
 */
public class MerchantsAllianceJson extends BaseJson {

    private String lat;
    private String lon;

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
