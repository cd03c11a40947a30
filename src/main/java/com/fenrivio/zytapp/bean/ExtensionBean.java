/*
 * Plain data holder mixing one rebate record's fields with a sub-user's id, nickname and avatar, a
 * count and a list of SpreadSubRecordData, all with plain accessors and no logic.
 */
package com.fenrivio.zytapp.bean;

import java.util.List;

public class ExtensionBean {

    private String Rebate_Record_Mark;
    private String Rebate_Record_Create;
    /**
     * The sub-user id is an int and reads 0 until set.
     */
    private int SubUserId;
    /**
     * Unlike the other fields, this one starts lower-case; its accessors are still getSubNickName
     * and setSubNickName.
     */
    private String subNickName;
    private String UserAvatar;
    //所有直属伙伴
    private int spreaderCount;
    //直属客户分红
    private List<SpreadSubRecordData> listSubRebate;
    public String getRebate_Record_Mark() {
        return Rebate_Record_Mark;
    }

    public void setRebate_Record_Mark(String Rebate_Record_Mark) {
        this.Rebate_Record_Mark = Rebate_Record_Mark;
    }

    public String getRebate_Record_Create() {
        return Rebate_Record_Create;
    }

    public void setRebate_Record_Create(String Rebate_Record_Create) {
        this.Rebate_Record_Create = Rebate_Record_Create;
    }

    public int getSubUserId() {
        return SubUserId;
    }

    public void setSubUserId(int SubUserId) {
        this.SubUserId = SubUserId;
    }

    public String getSubNickName() {
        return subNickName;
    }

    public void setSubNickName(String subNickName) {
        this.subNickName = subNickName;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public void setUserAvatar(String UserAvatar) {
        this.UserAvatar = UserAvatar;
    }

    public int getSpreaderCount() {
        return spreaderCount;
    }

    public void setSpreaderCount(int spreaderCount) {
        this.spreaderCount = spreaderCount;
    }

    /**
     * The list is stored and returned by reference and is null until set, so callers cannot assume
     * an empty list.
     */
    public List<SpreadSubRecordData> getListSubRebate() {
        return listSubRebate;
    }

    public void setListSubRebate(List<SpreadSubRecordData> listSubRebate) {
        this.listSubRebate = listSubRebate;
    }
}
