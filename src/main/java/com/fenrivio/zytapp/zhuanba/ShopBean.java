/*
 * Holds one row of the merchant list: icon, title, id, score and distance. FragmentZhuanBaList
 * fills a list of these from the listInfo array of the server reply through
 * FastJsonTools.getArrayJson, and its item click reads getId to pass as the "id" extra to the
 * detail screen.
 */
package com.fenrivio.zytapp.zhuanba;

public class ShopBean {
    private String manager_Icon;
    private String manager_Title;
    private int id;
    private float manager_Score;
    private float distance;

    public String getManager_Icon() {
        return manager_Icon;
    }

    public void setManager_Icon(String manager_Icon) {
        this.manager_Icon = manager_Icon;
    }

    public String getManager_Title() {
        return manager_Title;
    }

    public void setManager_Title(String manager_Title) {
        this.manager_Title = manager_Title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
