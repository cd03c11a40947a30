/*
 * Holds one draw activity as listed: its ids, product name and image, total and joined counts,
 * period, zone type, status, unit price, end time, product class and brief text. Fields are
 * independent, set one by one through setters, and carry no checks between them. LotteryCommonData
 * in the same package has the same fields except lotteryBrief.
 */
package com.fenrivio.zytapp.lottery.project.bean;

public class LotteryBean {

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
    //活动状态 1：即将开始 2：正在进行 3：正在揭晓 4：已结束
    private int lotteryStatus;
    //抽奖单价
    private int lotteryprice;
    /**
     * End time kept as text and never parsed here, so no format and no ordering against other
     * times is enforced.
     */
    private String endTime;
    /**
     * Product class as a bare int with no allowed range checked; it is stored apart from
     * lotterytype, and nothing keeps the two in step.
     */
    private int productClass;
    private String lotteryBrief;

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
    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
    public int getJioncount() {
        return jioncount;
    }
    /**
     * Stores the count as given; nothing keeps it between zero and totalcount, so a caller that
     * needs a remaining count, such as 100 total minus 30 joined giving 70, must do that
     * subtraction itself.
     */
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
    public String getLotteryBrief() {
        return lotteryBrief;
    }
    public void setLotteryBrief(String lotteryBrief) {
        this.lotteryBrief = lotteryBrief;
    }


}
