/*
 * Plain data holder for one rebate record with four private fields and paired accessors; it holds
 * values and does no work of its own.
 */
package com.fenrivio.zytapp.bean;

public class ASBRecordBean {

    private String Rebate_Record_Mark;
    private String Rebate_Record_Create;
    /**
     * Value is a String, not a number, so totals need parsing first, e.g. Float.parseFloat("1.50")
     * gives 1.5.
     */
    private String Rebate_Record_Value;
    /**
     * Type is a bare int code; an unset type reads as 0.
     */
    private int Rebate_Record_Type;

    public String getRebate_Record_Mark() {
        return Rebate_Record_Mark;
    }

    public void setRebate_Record_Mark(String Rebate_Record_Mark) {
        this.Rebate_Record_Mark = Rebate_Record_Mark;
    }

    public String getRebate_Record_Create() {
        return Rebate_Record_Create;
    }

    public void setRebate_Record_Create(String Rebate_Record_Create) {
        this.Rebate_Record_Create = Rebate_Record_Create;
    }

    public String getRebate_Record_Value() {
        return Rebate_Record_Value;
    }

    public void setRebate_Record_Value(String Rebate_Record_Value) {
        this.Rebate_Record_Value = Rebate_Record_Value;
    }

    public int getRebate_Record_Type() {
        return Rebate_Record_Type;
    }

    public void setRebate_Record_Type(int Rebate_Record_Type) {
        this.Rebate_Record_Type = Rebate_Record_Type;
    }
}
