/*
 * Holds two lists side by side, categories and SpecialProductBean items, with plain accessors.
 */
package com.fenrivio.zytapp.bean;

import java.util.List;

//首页分类的实体类
public class ClassificationData {
    /**
     * Both lists are null until set and are returned as the same reference that was set.
     */
    private List<CategoryBean> listFirstType;
    private List<SpecialProductBean> listProject;

    public List<CategoryBean> getListFirstType() {
        return listFirstType;
    }

    public void setListFirstType(List<CategoryBean> listFirstType) {
        this.listFirstType = listFirstType;
    }

    public List<SpecialProductBean> getListProject() {
        return listProject;
    }

    public void setListProject(List<SpecialProductBean> listProject) {
        this.listProject = listProject;
    }
}
