/*
 * Serializable area record with two ranked hospital lists. Gson maps fgfjdm to areaId, fgfjmc to
 * areaName, topList to topFiveList and backList to laterFiveList. isOpen and percent use their own
 * names as keys.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AreaEntity implements Serializable {
    @SerializedName(value = "fgfjdm")
    public String areaId;
    @SerializedName(value = "fgfjmc")
    public String areaName;
    /**
     * isOpen is an int, so a missing key leaves it at 0. percent behaves the same way and defaults
     * to 0.0f.
     */
    public int  isOpen;
    @SerializedName(value = "backList")
    public List<HospitalEntity> laterFiveList;
    public float percent;
    @SerializedName(value = "topList")
    public List<HospitalEntity> topFiveList;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public List<HospitalEntity> getLaterFiveList() {
        return laterFiveList;
    }

    public float getPercent() {
        return percent;
    }

    public List<HospitalEntity> getTopFiveList() {
        return topFiveList;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setLaterFiveList(List<HospitalEntity> laterFiveList) {
        this.laterFiveList = laterFiveList;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setTopFiveList(List<HospitalEntity> topFiveList) {
        this.topFiveList = topFiveList;
    }
}
