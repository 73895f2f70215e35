/*
 * A mutable record for one task: the names of the people and the hospital involved, start, end and
 * creation times, several status strings, and two int counters of finished and total work. Every
 * field is public, and each has a plain getter and setter that store or return it unchanged, with
 * no validation, trimming or conversion, so direct field access and the accessors are
 * interchangeable. Times and dates stay strings and are never parsed here, so their format is
 * whatever the producer sent.
 */
package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape. Adding, removing or retyping a field changes that value, and instances serialized before
 * the change then fail to deserialize.
 */
public class TaskEntity implements Serializable {

    public String address;

    public String agent;

    public String avatar;

    public String consignorName;

    /**
     * createTime, endTime, startTime, taskDate and timeInterval are all strings. Comparing them as
     * text orders them correctly only if every value uses the same fixed, zero-padded format.
     */
    public String createTime;

    public String endTime;

    public String entrustedName;

    public String hospAvatar;

    public String hospitalName;

    /**
     * personCharge is a different name from the chargePerson field in TaskInfoEntity, so a value
     * read under one key does not fill the other class by name.
     */
    public String personCharge;

    public String realname;

    public String startTime;

    public String stateDescription;

    /**
     * status, taskStatus and stateDescription are three independent strings, and setting one never
     * updates the others.
     */
    public String status;

    public String taskDate;

    /**
     * taskFinished and taskTotal are ints that start at 0, so a task whose total was never set
     * looks the same as one whose total is 0. Any division by taskTotal must handle 0 first. In
     * integer arithmetic 3 / 4 yields 0, so a percentage needs 3 * 100 / 4 = 75.
     */
    public int taskFinished;

    public String taskId;

    public String taskName;

    public String taskNum;

    public String taskStatus;

    public int taskTotal;

    public String taskType;

    public String timeInterval;

    public String userRole;

    /**
     * yljgdm and yljgmc are the same JSON keys that UserInfo binds to hospitalCode and
     * hospitalName. Here the Java names equal the keys, so renaming these fields changes which key
     * a name-based parser fills.
     */
    public String yljgdm;

    public String yljgmc;

    public String getAddress() {
        return address;
    }

    public String getAgent() {
        return agent;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEntrustedName() {
        return entrustedName;
    }

    public String getHospAvatar() {
        return hospAvatar;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getPersonCharge() {
        return personCharge;
    }

    public String getRealname() {
        return realname;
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

    public int getTaskFinished() {
        return taskFinished;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public int getTaskTotal() {
        return taskTotal;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getYljgdm() {
        return yljgdm;
    }

    public String getYljgmc() {
        return yljgmc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEntrustedName(String entrustedName) {
        this.entrustedName = entrustedName;
    }

    public void setHospAvatar(String hospAvatar) {
        this.hospAvatar = hospAvatar;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setPersonCharge(String personCharge) {
        this.personCharge = personCharge;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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

    public void setTaskFinished(int taskFinished) {
        this.taskFinished = taskFinished;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskTotal(int taskTotal) {
        this.taskTotal = taskTotal;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setYljgdm(String yljgdm) {
        this.yljgdm = yljgdm;
    }

    public void setYljgmc(String yljgmc) {
        this.yljgmc = yljgmc;
    }
}
