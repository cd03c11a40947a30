/*
 * Holds one lucky user's data: id, account, count, lucky number, reveal time and a face image
 * string. LotteryMyOverProBean carries one of these as its winner data.
 */
package com.fenrivio.zytapp.lottery.project.bean;

public class LotteryLuckUserData {
    private int userid;
    private String useraccount;
    private int lotterycount;
    /**
     * Spelled luckynumber here but lucknumber in LotteryHistoryBean and LotteryAwardRecordData, so
     * code that moves values between them must name each field itself.
     */
    private String luckynumber;
    private String opentime;
    private String lotteryUserFace;
    public int getUserid() {
        return userid;
    }
    public void setUserid(int userid) {
        this.userid = userid;
    }
    public String getUseraccount() {
        return useraccount;
    }
    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }
    public int getLotterycount() {
        return lotterycount;
    }
    public void setLotterycount(int lotterycount) {
        this.lotterycount = lotterycount;
    }
    public String getLuckynumber() {
        return luckynumber;
    }
    public void setLuckynumber(String luckynumber) {
        this.luckynumber = luckynumber;
    }
    public String getOpentime() {
        return opentime;
    }
    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }
    public String getLotteryUserFace() {
        return lotteryUserFace;
    }
    public void setLotteryUserFace(String lotteryUserFace) {
        this.lotteryUserFace = lotteryUserFace;
    }

}
