/*
 * Holds one draw activity's summary: ids, product name and image, total and joined counts, period,
 * zone type, status, unit price, end time and zone. LotteryMyOverProBean and
 * LotteryMyUnderwayProBean each wrap one of these as comValue, next to a per-user number count. In
 * both wrappers this type carries the shared draw data.
 */
package com.fenrivio.zytapp.lottery.project.bean;

public class LotteryCommonData {
    // 活动编号
    private int lotteryid;
    // 商品编号
    private int productid;
    // 图片地址
    private String imgurl;
    private String productname;
    /**
     * 抽奖总数
     */
    private int totalcount;
    /**
     * 已参与次数
     */
    private int jioncount;
    // 期数
    private int lotteryperiod;
    // 抽奖类型1或10元专区
    private int lotterytype;
    // 活动状态 1：即将开始 2：正在进行 3：正在揭晓 4：已结束
    private int lotteryStatus;
    //抽奖单价
    private int lotteryprice;
    /**
     * End time kept as text. LotteryCommonDetailData splits last-join and reveal times into two
     * fields, but this bean carries only this one time.
     */
    private String endTime;
    //专区
    private int productClass;
    public int getLotteryid() {
        return lotteryid;
    }
    public void setLotteryid(int lotteryid) {
        this.lotteryid = lotteryid;
    }
    public int getProductid() {
        return productid;
    }
    public void setProductid(int productid) {
        this.productid = productid;
    }
    public String getImgurl() {
        return imgurl;
    }
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
    public String getProductname() {
        return productname;
    }
    public void setProductname(String productname) {
        this.productname = productname;
    }
    public int getTotalcount() {
        return totalcount;
    }
    /**
     * Stored as given, and a zero total is accepted, so a caller working out a share, such as 30
     * joined of 100 total giving 30 percent, must guard against dividing by zero.
     */
    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
    public int getJioncount() {
        return jioncount;
    }
    public void setJioncount(int jioncount) {
        this.jioncount = jioncount;
    }
    public int getLotteryperiod() {
        return lotteryperiod;
    }
    public void setLotteryperiod(int lotteryperiod) {
        this.lotteryperiod = lotteryperiod;
    }
    public int getLotterytype() {
        return lotterytype;
    }
    public void setLotterytype(int lotterytype) {
        this.lotterytype = lotterytype;
    }
    public int getLotteryStatus() {
        return lotteryStatus;
    }
    /**
     * Takes the 1 to 4 scale noted on the field, which differs from the 0 to 6 scale on
     * LotteryCommonDetailData; the value is stored unchecked, so any int is accepted.
     */
    public void setLotteryStatus(int lotteryStatus) {
        this.lotteryStatus = lotteryStatus;
    }
    public int getLotteryprice() {
        return lotteryprice;
    }
    public void setLotteryprice(int lotteryprice) {
        this.lotteryprice = lotteryprice;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public int getProductClass() {
        return productClass;
    }
    public void setProductClass(int productClass) {
        this.productClass = productClass;
    }
}
