/*
 * Holds the detail view of one draw. It carries the product id and title, up to three images,
 * detail text, counts, stage, remaining count, type, price and the user's own count. It also holds
 * last-join and reveal times, a status on a 0 to 6 scale, zone, a new activity id, brief, buy
 * limit and period. Every field is set and read separately, with no checks between them.
 */
package com.fenrivio.zytapp.lottery.project.bean;

public class LotteryCommonDetailData {
    // 商品编号
    private int productId;
    private String lotterytitle;
    // 图片1
    private String imgurl;
    // 图片2
    private String img2url;
    // 图片3
    private String img3url;
    // 活动详情
    private String lotterydetail;
    // 抽奖总数
    private int totalcount;
    // 已参与次数
    private int jioncount;
    // 期数
    private String lotterystage;
    // 剩余抽奖次数或剩余所需奖品数量
    private int lotterynumber;
    // 抽奖类型 1：1元专区 10：10元专区
    private int lotterytype;
    // 抽奖单价
    private int lotteryprice;
    // 我的参与号码
    private int retNumberCount;
    // 最后参与时间
    private String lottery_EndTime;
    // 揭晓时间
    private String lottery_OpenTime;
    // 0：寄存商品活动 1：即将开始 2：进行中 3：即将开奖 4：揭晓 5：揭晓后寄存商品活动 6:再次参与，新建一条抽奖活动
    private int lotteryStatus;
    // 专区 0：其他（自定义类） 1：1元专区 10：10元专区
    private int productClass;
    // 新建的抽奖活动id
    private int newLotteryId;
    //活动简介
    public String lotteryBrief;
    //购买限制
    public int buyLimit;
    //活动期
    private int lotteryPeriod;
    public int getProductId() {
        return productId;
    }
    public void setProductId(int productId) {
        this.productId = productId;
    }
    public String getLotterytitle() {
        return lotterytitle;
    }
    public void setLotterytitle(String lotterytitle) {
        this.lotterytitle = lotterytitle;
    }
    public String getImgurl() {
        return imgurl;
    }
    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
    public String getImg2url() {
        return img2url;
    }
    public void setImg2url(String img2url) {
        this.img2url = img2url;
    }
    public String getImg3url() {
        return img3url;
    }
    public void setImg3url(String img3url) {
        this.img3url = img3url;
    }
    public String getLotterydetail() {
        return lotterydetail;
    }
    public void setLotterydetail(String lotterydetail) {
        this.lotterydetail = lotterydetail;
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
    public void setJioncount(int jioncount) {
        this.jioncount = jioncount;
    }
    public String getLotterystage() {
        return lotterystage;
    }
    /**
     * Stage is stored as text while lotteryPeriod is an int; both are kept, and nothing keeps them
     * equal.
     */
    public void setLotterystage(String lotterystage) {
        this.lotterystage = lotterystage;
    }
    public int getLotterynumber() {
        return lotterynumber;
    }
    /**
     * Stored as given rather than derived; nothing here computes it as totalcount minus jioncount,
     * so with 100 total and 30 joined a caller must set 70 itself if that is the value wanted.
     */
    public void setLotterynumber(int lotterynumber) {
        this.lotterynumber = lotterynumber;
    }
    public int getLotterytype() {
        return lotterytype;
    }
    public void setLotterytype(int lotterytype) {
        this.lotterytype = lotterytype;
    }
    public int getLotteryprice() {
        return lotteryprice;
    }
    public void setLotteryprice(int lotteryprice) {
        this.lotteryprice = lotteryprice;
    }
    public int getRetNumberCount() {
        return retNumberCount;
    }
    /**
     * Holds a count as an int, not the numbers themselves; zero is the default both when the user
     * has no entries and when the value was never set.
     */
    public void setRetNumberCount(int retNumberCount) {
        this.retNumberCount = retNumberCount;
    }
    public String getLottery_EndTime() {
        return lottery_EndTime;
    }
    public void setLottery_EndTime(String lottery_EndTime) {
        this.lottery_EndTime = lottery_EndTime;
    }
    public String getLottery_OpenTime() {
        return lottery_OpenTime;
    }
    public void setLottery_OpenTime(String lottery_OpenTime) {
        this.lottery_OpenTime = lottery_OpenTime;
    }
    public int getLotteryStatus() {
        return lotteryStatus;
    }
    /**
     * Accepts any int. The 0 to 6 codes noted here do not carry the same meanings as the 1 to 4
     * codes of LotteryBean and LotteryCommonData, so a status copied between these types cannot be
     * taken to mean the same thing.
     */
    public void setLotteryStatus(int lotteryStatus) {
        this.lotteryStatus = lotteryStatus;
    }
    public int getProductClass() {
        return productClass;
    }
    public void setProductClass(int productClass) {
        this.productClass = productClass;
    }
    public int getNewLotteryId() {
        return newLotteryId;
    }
    /**
     * The status note lists 6 as creating a new draw, and this field holds the id of a newly
     * created draw; the setter does not check that the status is 6.
     */
    public void setNewLotteryId(int newLotteryId) {
        this.newLotteryId = newLotteryId;
    }
    public String getLotteryBrief() {
        return lotteryBrief;
    }
    /**
     * lotteryBrief and buyLimit are public fields, so callers can also write them directly and
     * skip these setters; both paths change the same value.
     */
    public void setLotteryBrief(String lotteryBrief) {
        this.lotteryBrief = lotteryBrief;
    }
    public int getBuyLimit() {
        return buyLimit;
    }
    public void setBuyLimit(int buyLimit) {
        this.buyLimit = buyLimit;
    }
    public int getLotteryPeriod() {
        return lotteryPeriod;
    }
    public void setLotteryPeriod(int lotteryPeriod) {
        this.lotteryPeriod = lotteryPeriod;
    }

}
