/*
 * Holds two separate DepartmentEntity lists, topList and backList, with plain accessors. The class
 * does not relate or merge them, and either may be null until it is set.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.DepartmentEntity;

import java.util.List;

public class DepartMentData {

    public List<DepartmentEntity> topList;
    public List<DepartmentEntity> backList;

    public List<DepartmentEntity> getBackList() {
        return backList;
    }

    public List<DepartmentEntity> getTopList() {
        return topList;
    }

    public void setBackList(List<DepartmentEntity> backList) {
        this.backList = backList;
    }

    public void setTopList(List<DepartmentEntity> topList) {
        this.topList = topList;
    }

}
