/*
 * A lighter task row for a multi-type list adapter: eleven string fields with plain getters and
 * setters, plus a fixed item type of 1 that the adapter uses to pick the row's layout. It is the
 * child type of TaskStatisticEnttity groups, whose own type is 0, so the two constants keep group
 * rows and task rows apart.
 */
package com.belvalin.hospitalsupervision.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * There is no explicit constructor, so the implicit no-arg one leaves every field null until a
 * setter or parser fills it.
 */
public class TaskInfoEntity implements MultiItemEntity {
    public String address;
    public String chargePerson;
    public String endTime;
    public String hospitalName;
    public String startTime;
    public String stateDescription;
    public String status;
    public String taskDate;
    public String taskId;
    public String taskNum;
    public String taskStatus;

    public String getAddress() {
        return address;
    }

    public String getChargePerson() {
        return chargePerson;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChargePerson(String chargePerson) {
        this.chargePerson = chargePerson;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * The value is a constant rather than a per-instance value. Changing it means the adapter must
     * register a layout for the new type, and it must stay different from the 0 returned by
     * TaskStatisticEnttity.
     */
    @Override
    public int getItemType() {
        return 1;
    }


}
