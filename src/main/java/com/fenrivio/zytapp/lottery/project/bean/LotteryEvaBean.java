/*
 * Holds one user's photo share and review of a won draw. It carries user and draw ids, content,
 * title, six single image fields, creation time, lucky number, account, count, reveal time, period
 * and draw title. It also has a show flag and a growable image list. The list starts empty and
 * grows through setImgToList, or is replaced whole through setImgList; nothing here copies the six
 * image fields into it.
 */
package com.fenrivio.zytapp.lottery.project.bean;

import java.util.ArrayList;

/**
 * 晒图和评价Data
 *
 */
public class LotteryEvaBean {
    private int Single_User_Id;
    private int Single_Lottery_Id;
    private String Single_Content;
    private String Single_Img1;
    private String Single_Img2;
    private String Single_Img3;
    private String Single_Img4;
    private String Single_Img5;
    private String Single_Img6;
    private String Single_CreateTime;
    private String Single_Title;
    private String Lottery_LuckNumber;
    private String Single_User_Account;
    private int Lottery_Count;
    private String Lottery_OpenTime;
    private int Lottery_Period;
    private String Lottery_Title;
    /**
     * Show flag defaults to false until setShow is called; the bean itself never reads it.
     */
    private boolean show;

    //用户晒的所有图
    private ArrayList<String> imgList = new ArrayList<String>();

    /**
     * Returns the live list, not a copy, so changes the caller makes through the returned list
     * change this bean.
     */
    public ArrayList<String> getImgList() {
        return imgList;
    }
    /**
     * Appends one path to the end, keeping call order, and accepts duplicates and null; calling it
     * with a and then b leaves a list of size 2 holding a then b.
     */
    public void setImgToList(String img) {
        this.imgList.add(img);
    }
    /**
     * Replaces the list reference with the one given, so the bean and the caller share that list
     * afterwards; after a null is set, setImgToList throws NullPointerException.
     */
    public void setImgList(ArrayList<String> list) {
        this.imgList = list;
    }
    public boolean isShow() {
        return show;
    }
    public void setShow(boolean show) {
        this.show = show;
    }

    public int getSingle_User_Id() {
        return Single_User_Id;
    }
    /**
     * This setter uses this while the others assign the bare name; both work because each
     * parameter differs from its field only by a lowercase first letter.
     */
    public void setSingle_User_Id(int single_User_Id) {
        this.Single_User_Id = single_User_Id;
    }
    public int getSingle_Lottery_Id() {
        return Single_Lottery_Id;
    }
    public void setSingle_Lottery_Id(int single_Lottery_Id) {
        Single_Lottery_Id = single_Lottery_Id;
    }
    public String getSingle_Content() {
        return Single_Content;
    }
    public void setSingle_Content(String single_Content) {
        Single_Content = single_Content;
    }
    public String getSingle_Img1() {
        return Single_Img1;
    }
    public void setSingle_Img1(String single_Img1) {
        Single_Img1 = single_Img1;
    }
    public String getSingle_Img2() {
        return Single_Img2;
    }
    public void setSingle_Img2(String single_Img2) {
        Single_Img2 = single_Img2;
    }
    public String getSingle_Img3() {
        return Single_Img3;
    }
    public void setSingle_Img3(String single_Img3) {
        Single_Img3 = single_Img3;
    }
    public String getSingle_Img4() {
        return Single_Img4;
    }
    public void setSingle_Img4(String single_Img4) {
        Single_Img4 = single_Img4;
    }
    public String getSingle_Img5() {
        return Single_Img5;
    }
    public void setSingle_Img5(String single_Img5) {
        Single_Img5 = single_Img5;
    }
    public String getSingle_Img6() {
        return Single_Img6;
    }
    public void setSingle_Img6(String single_Img6) {
        Single_Img6 = single_Img6;
    }
    public String getSingle_CreateTime() {
        return Single_CreateTime;
    }
    public void setSingle_CreateTime(String single_CreateTime) {
        Single_CreateTime = single_CreateTime;
    }
    public String getSingle_Title() {
        return Single_Title;
    }
    public void setSingle_Title(String single_Title) {
        Single_Title = single_Title;
    }
    public String getLottery_LuckNumber() {
        return Lottery_LuckNumber;
    }
    public void setLottery_LuckNumber(String lottery_LuckNumber) {
        Lottery_LuckNumber = lottery_LuckNumber;
    }
    public String getSingle_User_Account() {
        return Single_User_Account;
    }
    public void setSingle_User_Account(String single_User_Account) {
        Single_User_Account = single_User_Account;
    }
    public int getLottery_Count() {
        return Lottery_Count;
    }
    public void setLottery_Count(int lottery_Count) {
        Lottery_Count = lottery_Count;
    }
    public String getLottery_OpenTime() {
        return Lottery_OpenTime;
    }
    public void setLottery_OpenTime(String lottery_OpenTime) {
        Lottery_OpenTime = lottery_OpenTime;
    }
    public int getLottery_Period() {
        return Lottery_Period;
    }
    public void setLottery_Period(int lottery_Period) {
        Lottery_Period = lottery_Period;
    }
    public String getLottery_Title() {
        return Lottery_Title;
    }
    public void setLottery_Title(String lottery_Title) {
        Lottery_Title = lottery_Title;
    }

}
