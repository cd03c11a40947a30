/*
 * Holds one participation entry for a single product: the order id, the drawn number, creation
 * time, user account and numeric user id.
 */
package com.fenrivio.zytapp.lottery.project.bean;

//单个商品查参与、查号码
public class LotteryCodebean {
    /**
     * Order id, number and creation time are all strings, so no numeric or date checks happen when
     * they are set; only userid is an int, and it defaults to zero until set.
     */
    private String lotteryorderid;
    private String lotterynumber;
    private String createtime;
    private String useraccount;
    private int userid;
    public String getLotteryorderid() {
        return lotteryorderid;
    }
    public void setLotteryorderid(String lotteryorderid) {
        this.lotteryorderid = lotteryorderid;
    }
    public String getLotterynumber() {
        return lotterynumber;
    }
    public void setLotterynumber(String lotterynumber) {
        this.lotterynumber = lotterynumber;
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
