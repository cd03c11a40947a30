/*
 * Carries one entry of a participation list: an order id and count, a creation time, and the
 * user's account and id. Fields are read and written only through plain getters and setters, with
 * no validation.
 */
package com.fenrivio.zytapp.lottery.project.bean;

/**
 * 参与清单
 */

public class LotteryParticipateBean {
    private int lotteryorderid;
    private int lotteryOrderCount;
    /**
     * The creation time is a String that is stored as given and never parsed here.
     */
    private String createtime;
    private String useraccount;
    private int userid;

    public int getLotteryorderid() {
        return lotteryorderid;
    }

    public void setLotteryorderid(int lotteryorderid) {
        this.lotteryorderid = lotteryorderid;
    }

    public int getLotteryOrderCount() {
        return lotteryOrderCount;
    }

    public void setLotteryOrderCount(int lotteryOrderCount) {
        this.lotteryOrderCount = lotteryOrderCount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
