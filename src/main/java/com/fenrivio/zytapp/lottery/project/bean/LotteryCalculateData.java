/*
 * Holds four text values used for the draw calculation, a numerical value, a stage, a number and a
 * lucky number, with a getter and setter for each.
 */
package com.fenrivio.zytapp.lottery.project.bean;

//开奖计算
public class LotteryCalculateData {
    private String Lottery_Numerical;
    private String Lottery_Stage;
    private String Lottery_Number;
    private String Lottery_LuckNumber;
    public String getLottery_Numerical() {
        return Lottery_Numerical;
    }
    public void setLottery_Numerical(String lottery_Numerical) {
        // These setters assign without this because each parameter differs from its field only in
        // the case of its first letter, so the bare field name already refers to the field.
        Lottery_Numerical = lottery_Numerical;
    }
    public String getLottery_Stage() {
        return Lottery_Stage;
    }
    public void setLottery_Stage(String lottery_Stage) {
        Lottery_Stage = lottery_Stage;
    }
    public String getLottery_Number() {
        return Lottery_Number;
    }
    public void setLottery_Number(String lottery_Number) {
        Lottery_Number = lottery_Number;
    }
    public String getLottery_LuckNumber() {
        return Lottery_LuckNumber;
    }
    public void setLottery_LuckNumber(String lottery_LuckNumber) {
        Lottery_LuckNumber = lottery_LuckNumber;
    }

}
