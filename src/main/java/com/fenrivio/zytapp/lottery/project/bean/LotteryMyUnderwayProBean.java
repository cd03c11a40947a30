/*
 * Pairs an ongoing draw's LotteryCommonData with the user's number count. It has the same shape as
 * LotteryMyOverProBean without the winner part, and comValue stays null until set.
 */
package com.fenrivio.zytapp.lottery.project.bean;

public class LotteryMyUnderwayProBean {
    // 正在进行的抽奖数据
    private LotteryCommonData comValue;
    // 参与号码的个数
    private int retNumberCount;
    public LotteryCommonData getComValue() {
        return comValue;
    }
    public void setComValue(LotteryCommonData comValue) {
        this.comValue = comValue;
    }
    public int getRetNumberCount() {
        return retNumberCount;
    }
    public void setRetNumberCount(int retNumberCount) {
        this.retNumberCount = retNumberCount;
    }
}
