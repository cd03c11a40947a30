/*
 * Plain data holder for one exchange product's details: twelve private fields with paired getters
 * and setters and no logic. It has fields named like all nine of ASBProductListBean's, plus a
 * limit count, an introduction and detail text. Unset numbers read as 0 and unset Strings as null.
 */
package com.fenrivio.zytapp.bean;

public class ExchangeDetailData {

    private int ExchangeTeam_id;
    private int ExchangeTeam_Type_Id;
    private String ExchangeTeam_Title;
    private String ExchangeTeam_Promotions;
    private String ExchangeTeam_Img;
    /**
     * Price is an int here while ExchangeTeam_TeamPrice is a float, and ASBProductListBean keeps
     * both as float; mixing them promotes to float, e.g. 10 + 9.9f gives 19.9f.
     */
    private int ExchangeTeam_Price;
    private float ExchangeTeam_TeamPrice;
    /**
     * Limit count, stock and sale count are independent ints; nothing here compares a requested
     * count against them, and each reads 0 until set.
     */
    private int ExchangeTeam_LimitCount;
    private int ExchangeTeam_Stock;
    private int ExchangeTeam_SaleCount;
    /**
     * Introduction and detail are separate Strings held as given; any markup in them is not parsed
     * here.
     */
    private String ExchangeTeam_Introduction;
    private String ExchangeTeam_Detail;

    /**
     * Accessor names keep the fields' capitalised, underscored form, e.g.
     * getExchangeTeam_TeamPrice.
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

    public int getExchangeTeam_Price() {
        return ExchangeTeam_Price;
    }

    public void setExchangeTeam_Price(int ExchangeTeam_Price) {
        this.ExchangeTeam_Price = ExchangeTeam_Price;
    }

    public float getExchangeTeam_TeamPrice() {
        return ExchangeTeam_TeamPrice;
    }

    public void setExchangeTeam_TeamPrice(float ExchangeTeam_TeamPrice) {
        this.ExchangeTeam_TeamPrice = ExchangeTeam_TeamPrice;
    }

    public int getExchangeTeam_LimitCount() {
        return ExchangeTeam_LimitCount;
    }

    public void setExchangeTeam_LimitCount(int ExchangeTeam_LimitCount) {
        this.ExchangeTeam_LimitCount = ExchangeTeam_LimitCount;
    }

    public int getExchangeTeam_Stock() {
        return ExchangeTeam_Stock;
    }

    public void setExchangeTeam_Stock(int ExchangeTeam_Stock) {
        this.ExchangeTeam_Stock = ExchangeTeam_Stock;
    }

    public int getExchangeTeam_SaleCount() {
        return ExchangeTeam_SaleCount;
    }

    public void setExchangeTeam_SaleCount(int ExchangeTeam_SaleCount) {
        this.ExchangeTeam_SaleCount = ExchangeTeam_SaleCount;
    }

    public String getExchangeTeam_Introduction() {
        return ExchangeTeam_Introduction;
    }

    public void setExchangeTeam_Introduction(String ExchangeTeam_Introduction) {
        this.ExchangeTeam_Introduction = ExchangeTeam_Introduction;
    }

    public String getExchangeTeam_Detail() {
        return ExchangeTeam_Detail;
    }

    public void setExchangeTeam_Detail(String ExchangeTeam_Detail) {
        this.ExchangeTeam_Detail = ExchangeTeam_Detail;
    }
}
