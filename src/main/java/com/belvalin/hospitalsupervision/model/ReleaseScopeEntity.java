/*
 * Holds one area, hospital or department entry as read from JSON, together with the current choice
 * at each of those three levels. The six annotated fields take their values from JSON keys that
 * differ from their Java names, while the select fields carry no annotation and keep their own
 * names. Each of the three selection groups pairs a list position with a name and an id. These are
 * set and read only through plain accessors, and nothing here keeps them consistent with each
 * other or with the JSON fields.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReleaseScopeEntity implements Serializable {

    /**
     * The annotation value, not the field name, decides which JSON key Gson reads, so renaming
     * hospitalName leaves parsing intact while editing the string does not.
     */
    @SerializedName("yljgmc")
    public String hospitalName;
    @SerializedName("ksmc")
    public String departMentName;

    //选择城市赋值
    public int selectAreaPosition;
    /**
     * The selected names start as empty strings, so reading one before a choice gives "" rather
     * than null; the matching id fields start null and the positions start at 0.
     */
    public String selectAreaName = "";
    public String selectAreaId;

    //选择医院赋值
    public int selectHospitalPotion;
    public String selectHospitalName = "";
    public String selectHospitalId;

    //选择部门赋值
    public int selectDepartmentPosition;
    public String selectDepartmentName = "";
    public String selectDepartmentId;

    /**
     * Gson fills areaId from the key fgfjdm and areaName from fgfjmc; the accessors expose them
     * under their Java names.
     */
    @SerializedName("fgfjdm")
    public String areaId;
    @SerializedName("fgfjmc")
    public String areaName;
    @SerializedName("yljgdm")
    public String hospitalId;


    @SerializedName("ksdm")
    public String departmentId;

    /**
     * A position of 0 is both the default and the index of a first entry, so 0 alone does not show
     * that a choice was made.
     */
    public int getSelectAreaPosition() {
        return selectAreaPosition;
    }

    public void setSelectAreaPosition(int selectAreaPosition) {
        this.selectAreaPosition = selectAreaPosition;
    }

    public String getSelectAreaName() {
        return selectAreaName;
    }

    public void setSelectAreaName(String selectAreaName) {
        this.selectAreaName = selectAreaName;
    }

    public String getSelectAreaId() {
        return selectAreaId;
    }

    public void setSelectAreaId(String selectAreaId) {
        this.selectAreaId = selectAreaId;
    }

    public int getSelectHospitalPotion() {
        return selectHospitalPotion;
    }

    public void setSelectHospitalPotion(int selectHospitalPotion) {
        this.selectHospitalPotion = selectHospitalPotion;
    }

    public String getSelectHospitalName() {
        return selectHospitalName;
    }

    public void setSelectHospitalName(String selectHospitalName) {
        this.selectHospitalName = selectHospitalName;
    }

    public String getSelectHospitalId() {
        return selectHospitalId;
    }

    public void setSelectHospitalId(String selectHospitalId) {
        this.selectHospitalId = selectHospitalId;
    }

    public int getSelectDepartmentPosition() {
        return selectDepartmentPosition;
    }

    public void setSelectDepartmentPosition(int selectDepartmentPosition) {
        this.selectDepartmentPosition = selectDepartmentPosition;
    }

    public String getSelectDepartmentName() {
        return selectDepartmentName;
    }

    public void setSelectDepartmentName(String selectDepartmentName) {
        this.selectDepartmentName = selectDepartmentName;
    }

    public String getSelectDepartmentId() {
        return selectDepartmentId;
    }

    public void setSelectDepartmentId(String selectDepartmentId) {
        this.selectDepartmentId = selectDepartmentId;
    }

    /**
     * Because this no-argument constructor exists, Gson builds instances through it, so the ""
     * initializers of the selected-name fields also apply to parsed objects.
     */
    public ReleaseScopeEntity() {
    }

    /**
     * Sets only areaName from its argument; every other field keeps its default.
     */
    public ReleaseScopeEntity(String textName) {
        this.areaName = textName;
    }

    public ReleaseScopeEntity(String textName, String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public ReleaseScopeEntity(String textName, String hospitalName, String departMentName) {
        this.departMentName = departMentName;
    }

    public String getDepartMentName() {
        return departMentName;
    }

    public void setDepartMentName(String departMentName) {
        this.departMentName = departMentName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
