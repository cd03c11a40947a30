/*
 * Plain accessors only: the selection flag is stored on its own, so nothing here marks the
 * products selected when the shop is, or the reverse.
 */
package com.fenrivio.zytapp.bean;

import java.util.ArrayList;

//展示购物车的,就是多个商品，包装外面一层商场
public class CartShopBean {
    private int shop_Admin_Id;//商场id
    private String shop_Title;//商场名称
    private boolean select;//是否选中
    /**
     * The list is stored and returned as the same reference, so edits through getListCart change
     * this bean's list; it stays null until setListCart runs.
     */
    private ArrayList<CartProductBean> listCart;//商品集合

    public int getShop_Admin_Id() {
        return shop_Admin_Id;
    }

    public void setShop_Admin_Id(int shop_Admin_Id) {
        this.shop_Admin_Id = shop_Admin_Id;
    }

    public String getShop_Title() {
        return shop_Title;
    }

    public void setShop_Title(String shop_Title) {
        this.shop_Title = shop_Title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ArrayList<CartProductBean> getListCart() {
        return listCart;
    }

    public void setListCart(ArrayList<CartProductBean> listCart) {
        this.listCart = listCart;
    }
}
