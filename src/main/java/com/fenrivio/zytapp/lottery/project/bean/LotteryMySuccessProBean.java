/*
 * Holds one draw the user won, flattened into single fields: count, lucky number, reveal time,
 * draw and product ids, image, name, total, period, class and a comment string. Unlike
 * LotteryMyOverProBean it nests no other bean, and it carries no joined count or status.
 */
package com.fenrivio.zytapp.lottery.project.bean;

public class LotteryMySuccessProBean {
    //抽奖数
    private int lotterycount;
    //幸运号码
    private String luckynumber;
    //揭晓时间
    private String opentime;
    // 活动编号
    private int lotteryid;
    // 商品编号
    private int productid;
    // 图片地址
    private String imgurl;
    private String productname;
    // 抽奖总数
    private int totalcount;
    // 第几期
    private int lotteryperiod;
    // 活动类型
    private int productClass;
    // 单个商品评论
    private String lotteryComment;
    public int getLotterycount() {
        return lotterycount;
    }
    /**
     * Stored as given; no check ties it to totalcount, so a count above the total is accepted.
     */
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
    /**
     * Reveal time kept as text and never parsed, so its format is whatever the caller stores.
     */
    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }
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
    public int getLotteryperiod() {
        return lotteryperiod;
    }
    public void setLotteryperiod(int lotteryperiod) {
        this.lotteryperiod = lotteryperiod;
    }
    public int getProductClass() {
        return productClass;
    }
    /**
     * Same name and int type as productClass in LotteryCommonData, so a value can be copied
     * straight across; no range is checked.
     */
    public void setProductClass(int productClass) {
        this.productClass = productClass;
    }
    public String getLotteryComment() {
        return lotteryComment;
    }
    public void setLotteryComment(String lotteryComment) {
        this.lotteryComment = lotteryComment;
    }

}
