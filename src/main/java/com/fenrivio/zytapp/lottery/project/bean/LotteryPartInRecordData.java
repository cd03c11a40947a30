/*
 * Holds one participation record as plain mutable state: ids for the record, the lottery and the
 * user, the user's account, the time of joining and a calculate number. It has no logic, and each
 * setter stores its argument as given, with no check.
 */
package com.fenrivio.zytapp.lottery.project.bean;

public class LotteryPartInRecordData {
    /**
     * The three int ids stay 0 until their setters run, so 0 cannot be told apart from an id that
     * was never set.
     */
    private int PartInRecord_Id;
    private int PartInRecord_Lottery_Id;
    private int PartInRecord_User_Id;
    private String PartInRecord_User_Account;
    /**
     * The time and the calculate number are kept as Strings and never parsed, so any format, or
     * null, is stored unchanged.
     */
    private String PartInRecord_PartInTime;
    private String PartInRecord_CalculateNumber;

    public int getPartInRecord_Id() {
        return PartInRecord_Id;
    }

    public void setPartInRecord_Id(int partInRecord_Id) {
        PartInRecord_Id = partInRecord_Id;
    }

    public int getPartInRecord_Lottery_Id() {
        return PartInRecord_Lottery_Id;
    }

    public void setPartInRecord_Lottery_Id(int partInRecord_Lottery_Id) {
        PartInRecord_Lottery_Id = partInRecord_Lottery_Id;
    }

    public int getPartInRecord_User_Id() {
        return PartInRecord_User_Id;
    }

    public void setPartInRecord_User_Id(int partInRecord_User_Id) {
        PartInRecord_User_Id = partInRecord_User_Id;
    }

    public String getPartInRecord_User_Account() {
        return PartInRecord_User_Account;
    }

    public void setPartInRecord_User_Account(String partInRecord_User_Account) {
        PartInRecord_User_Account = partInRecord_User_Account;
    }

    public String getPartInRecord_PartInTime() {
        return PartInRecord_PartInTime;
    }

    public void setPartInRecord_PartInTime(String partInRecord_PartInTime) {
        PartInRecord_PartInTime = partInRecord_PartInTime;
    }

    public String getPartInRecord_CalculateNumber() {
        return PartInRecord_CalculateNumber;
    }

    public void setPartInRecord_CalculateNumber(String partInRecord_CalculateNumber) {
        PartInRecord_CalculateNumber = partInRecord_CalculateNumber;
    }
}
