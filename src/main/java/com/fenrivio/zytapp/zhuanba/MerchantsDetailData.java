/*
 * Holds one merchant's detail record as private fields, each with a getter and setter and no other
 * logic. Nothing is checked or derived: values are stored exactly as set, and fields never set
 * keep Java defaults, 0 for the int and float fields and null for the strings.
 */
package com.fenrivio.zytapp.zhuanba;

/**
 * id, manager_Title, manager_Icon, manager_Score and distance have the same names and types as in
 * ShopBean, the list row type; the other five fields exist only here.
 */
public class MerchantsDetailData {
    private int id;// 	Int	公司编号
    private int manager_Type_Id;// 	Int	公司行业信息编号
    private String manager_Title;// 	String	公司名称
    /**
     * Score and distance are floats, so a decimal such as 4.7 is held only as its nearest binary
     * approximation.
     */
    private float manager_Score;// 	float	公司分数
    private float distance;// 	float	距离
    private String telephone;// 	String	电话
    private String adress;// 	String	地址
    private String manager_Icon;// 	String	图标
    private String manager_TopImg;// 	公司顶端图
    private String manager_Introduct;// 	String	公司介绍

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getManager_Type_Id() {
        return manager_Type_Id;
    }

    public void setManager_Type_Id(int manager_Type_Id) {
        this.manager_Type_Id = manager_Type_Id;
    }

    public String getManager_Title() {
        return manager_Title;
    }

    public void setManager_Title(String manager_Title) {
        this.manager_Title = manager_Title;
    }

    public float getManager_Score() {
        return manager_Score;
    }

    public void setManager_Score(float manager_Score) {
        this.manager_Score = manager_Score;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getManager_Icon() {
        return manager_Icon;
    }

    public void setManager_Icon(String manager_Icon) {
        this.manager_Icon = manager_Icon;
    }

    public String getManager_TopImg() {
        return manager_TopImg;
    }

    public void setManager_TopImg(String manager_TopImg) {
        this.manager_TopImg = manager_TopImg;
    }

    public String getManager_Introduct() {
        return manager_Introduct;
    }

    public void setManager_Introduct(String manager_Introduct) {
        this.manager_Introduct = manager_Introduct;
    }
}
