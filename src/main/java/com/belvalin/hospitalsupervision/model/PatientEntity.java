/*
 * Holds one patient record as a flat, serializable set of values and does nothing beyond storing
 * and returning them. Every field is public and also has a getter and setter that read or write
 * that same field directly, so field access and accessor calls always see the same state. Nearly
 * every value is kept as a String with no parsing or checks, including age, the times and counts
 * such as countDays, so its format is whatever the code filling the object supplies. Only
 * isSelect, taskTotal and taskFinished are int, and they start at 0.
 */
package com.belvalin.hospitalsupervision.model;

import java.io.Serializable;

/**
 * Implements Serializable with only String and int fields, so Java serialization can write the
 * whole object as it stands.
 */
public class PatientEntity implements Serializable {

    public String jydjh;
    public String ksmc;
    public String name;
    public String sex;
    public String age;
    public String consignorName;

    public String phone;
    public String remark;
    public String rysj;
    public String sbkh;
    public String sfzh;

    public String startTime;

    public String taskId;
    public String taskNum;
    public String taskTime;
    public String timeInterval;
    public String type;
    public String zyzd;
    public String address;
    /**
     * An int rather than a boolean: it starts at 0, and getIsSelect/setIsSelect pass any int value
     * through unchanged.
     */
    public int isSelect;

    public String endTime;

    public String cwh;

    public String isHmd;

    public String excepPhoto;

    public String bq;

    public String countDays;

    public String yljgmc;
    public String dkr;
    public String bfh;
    public String sickbed;
    public String contacts;
    public String approvalType;
    public String invalidId;

    public String id;

    /**
     * Leaves every String field null and every int field 0.
     */
    public PatientEntity() {
    }

    /**
     * Sets only name and age, so all other fields keep their defaults: new PatientEntity("A",
     * "30") has phone null and taskTotal 0.
     */
    public PatientEntity(String name, String age) {
        this.name = name;
        this.age = age;
    }

    public String getInvalidId() {
        return invalidId;
    }

    public void setInvalidId(String invalidId) {
        this.invalidId = invalidId;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsHmd() {
        return isHmd;
    }

    public void setIsHmd(String isHmd) {
        this.isHmd = isHmd;
    }

    public String getExcepPhoto() {
        return excepPhoto;
    }

    public void setExcepPhoto(String excepPhoto) {
        this.excepPhoto = excepPhoto;
    }

    public String getCountDays() {
        return countDays;
    }

    public void setCountDays(String countDays) {
        this.countDays = countDays;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public String getBfh() {
        return bfh;
    }

    public void setBfh(String bfh) {
        this.bfh = bfh;
    }

    public String getBq() {
        return bq;
    }

    public void setBq(String bq) {
        this.bq = bq;
    }

    /**
     * Reads cysj, which is declared just below; Java lets members refer to fields declared later
     * in the class body.
     */
    public String getCysj() {
        return cysj;
    }

    public void setCysj(String cysj) {
        this.cysj = cysj;
    }

    public String cysj;

    public String getCwh() {
        return cwh;
    }

    public void setCwh(String cwh) {
        this.cwh = cwh;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDkr() {
        return dkr;
    }

    public void setDkr(String dkr) {
        this.dkr = dkr;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * entrustedName is declared after this accessor, which changes nothing because the field has
     * no initializer.
     */
    public String getEntrustedName() {
        return entrustedName;
    }

    public void setEntrustedName(String entrustedName) {
        this.entrustedName = entrustedName;
    }

    public String entrustedName;

    /**
     * taskTotal and taskFinished are stored separately and nothing here links them, so a bound
     * such as taskFinished not exceeding taskTotal has to be kept by the callers that set them.
     */
    public int taskTotal ;
    public int taskFinished;

    public int getTaskTotal() {
        return taskTotal;
    }

    public void setTaskTotal(int taskTotal) {
        this.taskTotal = taskTotal;
    }

    public int getTaskFinished() {
        return taskFinished;
    }

    public void setTaskFinished(int taskFinished) {
        this.taskFinished = taskFinished;
    }

    public String getJydjh() {
        return jydjh;
    }

    public void setJydjh(String jydjh) {
        this.jydjh = jydjh;
    }

    public String getKsmc() {
        return ksmc;
    }

    public void setKsmc(String ksmc) {
        this.ksmc = ksmc;
    }

    public String getSickbed() {
        return sickbed;
    }

    public void setSickbed(String sickbed) {
        this.sickbed = sickbed;
    }

    /**
     * status sits among the accessors but is an ordinary instance field like the rest, null until
     * set.
     */
    public String status;

    public String getYljgmc() {
        return yljgmc;
    }

    public void setYljgmc(String yljgmc) {
        this.yljgmc = yljgmc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns age as the text exactly as stored; a caller that parses it as a number must handle
     * null or non-numeric text.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRysj() {
        return rysj;
    }

    public void setRysj(String rysj) {
        this.rysj = rysj;
    }

    public String getSbkh() {
        return sbkh;
    }

    public void setSbkh(String sbkh) {
        this.sbkh = sbkh;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }


    /**
     * startTime, endTime and taskTime are plain strings, so ordering or comparing them as times
     * needs parsing with a known format outside this class.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }


    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZyzd() {
        return zyzd;
    }

    public void setZyzd(String zyzd) {
        this.zyzd = zyzd;
    }

}
