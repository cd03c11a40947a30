/*
 * Pairs a finished draw's LotteryCommonData with the user's number count and the winner's
 * LotteryLuckUserData. Both object fields start null, and the getters hand back the held objects.
 * Changes made to an object returned by getComValue or getRetLuckyUserValue therefore show through
 * this bean.
 */
package com.fenrivio.zytapp.lottery.project.bean;

public class LotteryMyOverProBean {
    // 已结束的抽奖数据
    private LotteryCommonData comValue;
    // 参与号码的个数
    private int retNumberCount;
    // 中奖者数据
    private LotteryLuckUserData retLuckyUserValue;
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
    public LotteryLuckUserData getRetLuckyUserValue() {
        return retLuckyUserValue;
    }
    public void setRetLuckyUserValue(LotteryLuckUserData retLuckyUserValue) {
        this.retLuckyUserValue = retLuckyUserValue;
    }

}
