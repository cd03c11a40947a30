/*
 * Plain data holder for one entry of an exchange product list: nine private fields with paired
 * getters and setters and no logic. Unset numbers read as 0 and unset Strings as null.
 */
package com.fenrivio.zytapp.bean;

public class ASBProductListBean {

    private int ExchangeTeam_id;
    /**
     * Type id is a bare int; no lookup to a type name happens here.
     */
    private int ExchangeTeam_Type_Id;
    private String ExchangeTeam_Title;
    /**
     * Promotions is one String, not a list; any splitting into parts is left to callers.
     */
    private String ExchangeTeam_Promotions;
    private String ExchangeTeam_Img;
    /**
     * Both prices are float, so sums of them carry binary rounding error; ExchangeDetailData holds
     * ExchangeTeam_Price as an int instead.
     */
    private float ExchangeTeam_Price;
    private float ExchangeTeam_TeamPrice;
    /**
     * Sale count and stock are kept separately; nothing here lowers stock when the sale count
     * changes.
     */
    private int ExchangeTeam_SaleCount;
    private int ExchangeTeam_Stock;

    /**
     * Accessor names keep the fields' capitalised, underscored form, e.g. getExchangeTeam_id for
     * ExchangeTeam_id.
     */
    public int getExchangeTeam_id() {
        return ExchangeTeam_id;
    }

    public void setExchangeTeam_id(int ExchangeTeam_id) {
        this.ExchangeTeam_id = ExchangeTeam_id;
    }

    public int getExchangeTeam_Type_Id() {
        return ExchangeTeam_Type_Id;
    }

    public void setExchangeTeam_Type_Id(int ExchangeTeam_Type_Id) {
        this.ExchangeTeam_Type_Id = ExchangeTeam_Type_Id;
    }

    public String getExchangeTeam_Title() {
        return ExchangeTeam_Title;
    }

    public void setExchangeTeam_Title(String ExchangeTeam_Title) {
        this.ExchangeTeam_Title = ExchangeTeam_Title;
    }

    public String getExchangeTeam_Promotions() {
        return ExchangeTeam_Promotions;
    }

    public void setExchangeTeam_Promotions(String ExchangeTeam_Promotions) {
        this.ExchangeTeam_Promotions = ExchangeTeam_Promotions;
    }

    public String getExchangeTeam_Img() {
        return ExchangeTeam_Img;
    }

    public void setExchangeTeam_Img(String ExchangeTeam_Img) {
        this.ExchangeTeam_Img = ExchangeTeam_Img;
    }

    public float getExchangeTeam_Price() {
        return ExchangeTeam_Price;
    }

    public void setExchangeTeam_Price(float ExchangeTeam_Price) {
        this.ExchangeTeam_Price = ExchangeTeam_Price;
    }

    public float getExchangeTeam_TeamPrice() {
        return ExchangeTeam_TeamPrice;
    }

    public void setExchangeTeam_TeamPrice(float ExchangeTeam_TeamPrice) {
        this.ExchangeTeam_TeamPrice = ExchangeTeam_TeamPrice;
    }

    public int getExchangeTeam_SaleCount() {
        return ExchangeTeam_SaleCount;
    }

    public void setExchangeTeam_SaleCount(int ExchangeTeam_SaleCount) {
        this.ExchangeTeam_SaleCount = ExchangeTeam_SaleCount;
    }

    public int getExchangeTeam_Stock() {
        return ExchangeTeam_Stock;
    }

    public void setExchangeTeam_Stock(int ExchangeTeam_Stock) {
        this.ExchangeTeam_Stock = ExchangeTeam_Stock;
    }
}
