/*
 * Extends BaseJson with location, keyword, type, search type and paging fields for a paged
 * request. pageIndex starts at 0, and pageSize starts at AppConfig.DEFAULT_SIZE, so a caller that
 * only sets location and keyword still sends a full page request. The type ids and searchType are
 * 0 and the strings null until set.
 */
package com.fenrivio.zytapp.zhuanba;

import com.fenrivio.zytapp.JSONParams.BaseJson;
import com.fenrivio.zytapp.common.AppConfig;

public class MerchantsInfoJson extends BaseJson {

    private String lat;
    private String lon;
    private String keyword;
    private int manager_Type_Id;
    private int searchType;
    private int pageIndex;
    /**
     * Set from the shared default when the object is built; setPageSize overrides it for this
     * object only.
     */
    private int pageSize = AppConfig.DEFAULT_SIZE;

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getManager_Type_Id() {
        return manager_Type_Id;
    }

    public void setManager_Type_Id(int manager_Type_Id) {
        this.manager_Type_Id = manager_Type_Id;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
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
}
