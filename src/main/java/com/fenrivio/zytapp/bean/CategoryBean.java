/*
 * Plain data holder for one category with seven private fields and paired accessors. Unlike most
 * beans here, the setters take camel-case parameters and assign the field without this, which
 * works because the parameter and field names differ in case.
 */
package com.fenrivio.zytapp.bean;

public class CategoryBean {
    private int Category_Id;
    private String Category_Name;
    /**
     * Image and icon are held as Strings, not loaded images.
     */
    private String Category_Img;
    /**
     * Ename is a separate String from Category_Name; the two are not kept in sync.
     */
    private String Category_Ename;
    private String Category_Adv_Icon;
    /**
     * Jump type is a bare int and Category_JumpValue a free String; nothing here checks that they
     * agree.
     */
    private int Category_Jump_Type;
    private String Category_JumpValue;


    public int getCategory_Id() {
        return Category_Id;
    }

    public void setCategory_Id(int category_Id) {
        Category_Id = category_Id;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public String getCategory_Img() {
        return Category_Img;
    }

    public void setCategory_Img(String category_Img) {
        Category_Img = category_Img;
    }

    public String getCategory_Ename() {
        return Category_Ename;
    }

    public void setCategory_Ename(String category_Ename) {
        Category_Ename = category_Ename;
    }

    public String getCategory_Adv_Icon() {
        return Category_Adv_Icon;
    }

    public void setCategory_Adv_Icon(String category_Adv_Icon) {
        Category_Adv_Icon = category_Adv_Icon;
    }

    public int getCategory_Jump_Type() {
        return Category_Jump_Type;
    }

    public void setCategory_Jump_Type(int category_Jump_Type) {
        Category_Jump_Type = category_Jump_Type;
    }

    public String getCategory_JumpValue() {
        return Category_JumpValue;
    }

    public void setCategory_JumpValue(String category_JumpValue) {
        Category_JumpValue = category_JumpValue;
    }
}
