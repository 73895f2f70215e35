/*
 * Carries a yljgdm code together with either a ksdm code and a SpotObject list, or a
 * DepartmentEntity list, depending on which constructor is called; the fields stay public and can
 * be changed afterwards.
 */
package com.belvalin.hospitalsupervision.model.data;

import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.SpotObject;

import java.util.List;

public class CacheParamData {
   public String yljgdm;
   public String ksdm;
   public List<SpotObject> invalidDataList;
    /**
     * Set only by the two-argument constructor or by assigning the public field directly.
     */
    public List<DepartmentEntity> ksDataList;

    public CacheParamData() {
    }

    /**
     * Leaves ksDataList null.
     */
    public CacheParamData(String yljgdm, String ksdm, List<SpotObject> invalidDataList) {
        this.yljgdm = yljgdm;
        this.ksdm = ksdm;
        this.invalidDataList = invalidDataList;
    }

    /**
     * Leaves ksdm and invalidDataList null.
     */
    public CacheParamData(String yljgdm, List<DepartmentEntity> ksDataList) {
        this.yljgdm = yljgdm;
        this.ksDataList = ksDataList;
    }

    public List<SpotObject> getInvalidDataList() {
        return invalidDataList;
    }

    public String getKsdm() {
        return ksdm;
    }

    public String getYljgdm() {
        return yljgdm;
    }

    public void setInvalidDataList(List<SpotObject> invalidDataList) {
        this.invalidDataList = invalidDataList;
    }

    public void setKsdm(String ksdm) {
        this.ksdm = ksdm;
    }

    public void setYljgdm(String yljgdm) {
        this.yljgdm = yljgdm;
    }
}
