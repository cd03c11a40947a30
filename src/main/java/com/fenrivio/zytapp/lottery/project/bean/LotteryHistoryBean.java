/*
 * Holds one past result of a draw: draw id, period, user id and account, count, lucky number and
 * reveal time, each behind a plain getter and setter.
 */
package com.fenrivio.zytapp.lottery.project.bean;

public class LotteryHistoryBean {

    /**
     * These seven fields match seven of LotteryAwardRecordData's fields by name and type; that
     * class adds title, icon and zone, so values can be copied field for field.
     */
    private int lotteryid;
    private int period;
    private int userid;
    private int lotterycount;
    private String useraccount;
    private String lucknumber;
    private String opentime;
    public int getLotteryid() {
        return lotteryid;
    }
    public void setLotteryid(int lotteryid) {
        this.lotteryid = lotteryid;
    }
    public int getPeriod() {
        return period;
    }
    public void setPeriod(int period) {
        this.period = period;
    }
    public int getUserid() {
        return userid;
    }
    public void setUserid(int userid) {
        this.userid = userid;
    }
    public int getLotterycount() {
        return lotterycount;
    }
    public void setLotterycount(int lotterycount) {
        this.lotterycount = lotterycount;
    }
    public String getUseraccount() {
        return useraccount;
    }
    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }
    public String getLucknumber() {
        return lucknumber;
    }
    public void setLucknumber(String lucknumber) {
        this.lucknumber = lucknumber;
    }
    public String getOpentime() {
        return opentime;
    }
    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }




}
