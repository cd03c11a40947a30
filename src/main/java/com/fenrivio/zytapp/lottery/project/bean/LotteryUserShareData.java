/*
 * Holds one user share post: the text, up to six image URLs, share and open times, a title, the
 * user's account and id, a participation count and a lucky number. All fields are mutable and set
 * one by one, and the class has no logic of its own.
 */
package com.fenrivio.zytapp.lottery.project.bean;

/**
 * 用户晒单bean
 */

public class LotteryUserShareData {

    private String content;
    /**
     * The six image URLs are separate fields rather than a list, so a reader that wants every
     * image must call each getter, and any slot left unset is null.
     */
    private String img1url;
    private String img2url;
    private String img3url;
    private String img4url;
    private String img5url;
    private String img6url;
    /**
     * Both times are Strings, stored as given with no parsing or format check.
     */
    private String sharetime;
    private String opentime;
    private String title;
    private String useraccount;
    private int userid;
    /**
     * partcount defaults to 0 and luckynumber to null until set. Because luckynumber is a String,
     * it keeps any leading zeros.
     */
    private int partcount;
    private String luckynumber;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg1url() {
        return img1url;
    }

    public void setImg1url(String img1url) {
        this.img1url = img1url;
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

    public String getImg4url() {
        return img4url;
    }

    public void setImg4url(String img4url) {
        this.img4url = img4url;
    }

    public String getImg5url() {
        return img5url;
    }

    public void setImg5url(String img5url) {
        this.img5url = img5url;
    }

    public String getImg6url() {
        return img6url;
    }

    public void setImg6url(String img6url) {
        this.img6url = img6url;
    }

    public String getSharetime() {
        return sharetime;
    }

    public void setSharetime(String sharetime) {
        this.sharetime = sharetime;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getPartcount() {
        return partcount;
    }

    public void setPartcount(int partcount) {
        this.partcount = partcount;
    }

    public String getLuckynumber() {
        return luckynumber;
    }

    public void setLuckynumber(String luckynumber) {
        this.luckynumber = luckynumber;
    }
}
