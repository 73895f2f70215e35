/*
 * Keeps four HospitalEntity lists, topList, allList, backList and selectList, each a public field
 * with a getter and setter that read or replace the reference.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.HospitalEntity;

import java.util.List;

public class HospitalData {

    /**
     * The class enforces no relation among the four lists, so one entity may appear in several of
     * them, and any list may be null until a setter or direct assignment fills it.
     */
    public List<HospitalEntity> topList;
    public List<HospitalEntity> allList;
    public List<HospitalEntity> backList;
    public List<HospitalEntity> selectList;

    public List<HospitalEntity> getAllList() {
        return allList;
    }

    public List<HospitalEntity> getBackList() {
        return backList;
    }

    public List<HospitalEntity> getSelectList() {
        return selectList;
    }

    public List<HospitalEntity> getTopList() {
        return topList;
    }

    public void setAllList(List<HospitalEntity> allList) {
        this.allList = allList;
    }

    public void setBackList(List<HospitalEntity> backList) {
        this.backList = backList;
    }

    public void setSelectList(List<HospitalEntity> selectList) {
        this.selectList = selectList;
    }

    public void setTopList(List<HospitalEntity> topList) {
        this.topList = topList;
    }

}
