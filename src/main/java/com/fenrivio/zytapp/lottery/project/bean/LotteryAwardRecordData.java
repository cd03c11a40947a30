/*
 * Holds one award record of a draw: the draw id and title, its period, the user's id and account,
 * how many shares were won, the lucky number, reveal time, an icon and a zone value. Values are
 * stored exactly as set, with no checks, and each field is reached through its own getter and
 * setter pair.
 */
package com.fenrivio.zytapp.lottery.project.bean;

/**
 * 获奖记录Data
 */
public class LotteryAwardRecordData {
    private int lotteryid;
    private String lotteryTitle;
    //第几期
    private int period;
    /**
     * Numeric user id kept beside the text account; nothing here checks that the two belong to the
     * same user, and it defaults to zero until set.
     */
    private int userid;
    //抽中的份数
    private int lotterycount;
    //抽中的用户
    private String useraccount;
    //幸运号码
    private String lucknumber;
    //揭晓时间
    private String opentime;
    /**
     * Icon kept as a plain string that the class never reads or builds, so its format is whatever
     * the code filling the bean stores.
     */
    private String icon;
    //专区
    private int lotteryProductClass;
    public int getLotteryid() {
        return lotteryid;
    }
    public void setLotteryid(int lotteryid) {
        this.lotteryid = lotteryid;
    }
    public String getLotteryTitle() {
        return lotteryTitle;
    }
    public void setLotteryTitle(String lotteryTitle) {
        this.lotteryTitle = lotteryTitle;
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
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public int getLotteryProductClass() {
        return lotteryProductClass;
    }
    public void setLotteryProductClass(int lotteryProductClass) {
        this.lotteryProductClass = lotteryProductClass;
    }


}
