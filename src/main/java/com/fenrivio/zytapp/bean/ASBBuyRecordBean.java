/*
 * Plain data holder for one exchange order record: eleven private fields, each with a matching
 * getter and setter and no other logic. Nothing is validated or derived, so values are exactly
 * what was last set; a fresh instance holds null in its String fields and 0 in its int fields.
 */
package com.fenrivio.zytapp.bean;

public class ASBBuyRecordBean {

    private String ExchangeOrder_No;
    /**
     * Status codes are bare ints with no constants here, and an unset status reads as 0, the same
     * as a real status of 0.
     */
    private int ExchangeOrder_Status;
    private String ExchangeOrder_Marks;
    private int ExchangeOrder_Count;
    /**
     * Price is an int in this bean, unlike the float prices in ASBProductListBean, so fractional
     * values cannot be held.
     */
    private int ExchangeOrder_Price;
    /**
     * Time is kept as an unparsed String; any date handling is left to callers.
     */
    private String ExchangeOrder_AddTime;
    private String ExchangeTeam_Img;
    /**
     * Shares its name and int type with the id in ASBProductListBean and ExchangeDetailData.
     */
    private int ExchangeTeam_id;
    /**
     * A second int status, set independently of ExchangeOrder_Status; nothing here ties the two
     * together.
     */
    private int ExchangeOrder_LogisStatus;
    private String ExchangeTeam_Title;
    private String ExchangeTeam_Name;

    public String getExchangeOrder_No() {
        return ExchangeOrder_No;
    }

    public void setExchangeOrder_No(String ExchangeOrder_No) {
        this.ExchangeOrder_No = ExchangeOrder_No;
    }

    public int getExchangeOrder_Status() {
        return ExchangeOrder_Status;
    }

    public void setExchangeOrder_Status(int ExchangeOrder_Status) {
        this.ExchangeOrder_Status = ExchangeOrder_Status;
    }

    public String getExchangeOrder_Marks() {
        return ExchangeOrder_Marks;
    }

    public void setExchangeOrder_Marks(String ExchangeOrder_Marks) {
        this.ExchangeOrder_Marks = ExchangeOrder_Marks;
    }

    public int getExchangeOrder_Count() {
        return ExchangeOrder_Count;
    }

    public void setExchangeOrder_Count(int ExchangeOrder_Count) {
        this.ExchangeOrder_Count = ExchangeOrder_Count;
    }

    public int getExchangeOrder_Price() {
        return ExchangeOrder_Price;
    }

    public void setExchangeOrder_Price(int ExchangeOrder_Price) {
        this.ExchangeOrder_Price = ExchangeOrder_Price;
    }

    public String getExchangeOrder_AddTime() {
        return ExchangeOrder_AddTime;
    }

    public void setExchangeOrder_AddTime(String ExchangeOrder_AddTime) {
        this.ExchangeOrder_AddTime = ExchangeOrder_AddTime;
    }

    public String getExchangeTeam_Img() {
        return ExchangeTeam_Img;
    }

    public void setExchangeTeam_Img(String ExchangeTeam_Img) {
        this.ExchangeTeam_Img = ExchangeTeam_Img;
    }

    public int getExchangeTeam_id() {
        return ExchangeTeam_id;
    }

    public void setExchangeTeam_id(int ExchangeTeam_id) {
        this.ExchangeTeam_id = ExchangeTeam_id;
    }

    public int getExchangeOrder_LogisStatus() {
        return ExchangeOrder_LogisStatus;
    }

    public void setExchangeOrder_LogisStatus(int ExchangeOrder_LogisStatus) {
        this.ExchangeOrder_LogisStatus = ExchangeOrder_LogisStatus;
    }

    public String getExchangeTeam_Title() {
        return ExchangeTeam_Title;
    }

    public void setExchangeTeam_Title(String ExchangeTeam_Title) {
        this.ExchangeTeam_Title = ExchangeTeam_Title;
    }

    public String getExchangeTeam_Name() {
        return ExchangeTeam_Name;
    }

    public void setExchangeTeam_Name(String ExchangeTeam_Name) {
        this.ExchangeTeam_Name = ExchangeTeam_Name;
    }
}
