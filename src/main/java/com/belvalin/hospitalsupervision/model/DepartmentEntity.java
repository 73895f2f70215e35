/*
 * Holds one department record that Gson fills from JSON and that can be passed around through Java
 * serialization. Only the name and id use different JSON keys ("ksmc" and "ksdm"); every other
 * field is read under its own field name. The fields are public and also have plain getters and
 * setters, so callers may use either. No value is checked or derived here.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable with no explicit serialVersionUID, so the stream identity is computed
 * from the class shape, and adding or removing fields changes it.
 */
public class DepartmentEntity implements Serializable {

    @SerializedName("ksmc")
    public String departmentName;
    @SerializedName("ksdm")
    public String id;

    public String taskId;

    /**
     * These int counts stay 0 when their key is missing from the JSON, so a zero cannot be told
     * apart from an absent value.
     */
    public int ljls;
    public int wczgls;
    /**
     * percent holds whatever float was parsed or set; nothing in this class computes it from the
     * counts.
     */
    public float percent;
    public int isSelect;
    public int taskTotal;
    public int taskFinished;
    public int xyls;
    public int totelNum;

    public String yljgdm;

    public int selectNum;

    /**
     * No-argument constructor that Gson can use to create instances before it fills the fields.
     */
    public DepartmentEntity() {
    }

    /**
     * Sets only the name; id, taskId and yljgdm stay null, and every number stays 0.
     */
    public DepartmentEntity(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getId() {
        return id;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public int getLjls() {
        return ljls;
    }

    public float getPercent() {
        return percent;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public int getTaskFinished() {
        return taskFinished;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskTotal() {
        return taskTotal;
    }

    public int getTotelNum() {
        return totelNum;
    }

    public int getWczgls() {
        return wczgls;
    }

    public int getXyls() {
        return xyls;
    }

    public String getYljgdm() {
        return yljgdm;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setLjls(int ljls) {
        this.ljls = ljls;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setTaskFinished(int taskFinished) {
        this.taskFinished = taskFinished;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskTotal(int taskTotal) {
        this.taskTotal = taskTotal;
    }

    public void setTotelNum(int totelNum) {
        this.totelNum = totelNum;
    }

    public void setWczgls(int wczgls) {
        this.wczgls = wczgls;
    }

    public void setXyls(int xyls) {
        this.xyls = xyls;
    }

    public void setYljgdm(String yljgdm) {
        this.yljgdm = yljgdm;
    }
}
