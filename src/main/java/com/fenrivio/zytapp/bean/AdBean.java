/*
 * Plain data holder for one HomeBill entry: five private fields with paired getters and setters
 * and no logic.
 */
package com.fenrivio.zytapp.bean;

public class AdBean {

    private int HomeBill_Id;
    /**
     * Jump type is a bare int and the paired HomeBill_Value a free String; nothing here checks
     * that they agree.
     */
    private int HomeBill_JumpType;
    private String HomeBill_Title;
    /**
     * The image is held as a String, not a loaded image.
     */
    private String HomeBill_Img;
    private String HomeBill_Value;

    public int getHomeBill_Id() {
        return HomeBill_Id;
    }

    public void setHomeBill_Id(int HomeBill_Id) {
        this.HomeBill_Id = HomeBill_Id;
    }

    public int getHomeBill_JumpType() {
        return HomeBill_JumpType;
    }

    public void setHomeBill_JumpType(int HomeBill_JumpType) {
        this.HomeBill_JumpType = HomeBill_JumpType;
    }

    public String getHomeBill_Title() {
        return HomeBill_Title;
    }

    public void setHomeBill_Title(String HomeBill_Title) {
        this.HomeBill_Title = HomeBill_Title;
    }

    public String getHomeBill_Img() {
        return HomeBill_Img;
    }

    public void setHomeBill_Img(String HomeBill_Img) {
        this.HomeBill_Img = HomeBill_Img;
    }

    public String getHomeBill_Value() {
        return HomeBill_Value;
    }

    public void setHomeBill_Value(String HomeBill_Value) {
        this.HomeBill_Value = HomeBill_Value;
    }
}
