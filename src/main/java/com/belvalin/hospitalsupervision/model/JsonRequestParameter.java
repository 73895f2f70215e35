package com.belvalin.hospitalsupervision.model;

import com.google.gson.Gson;

/**
 * Plain JSON request body (sms sending, notices). Unset fields are left out.
 */
public class JsonRequestParameter {

    private String mobileNo;
    private String smsType;
    private String title;
    private String text;
    private String scope;
    private String rangeType;
    private String areaId;
    private String yljgId;
    private String ksId;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setYljgId(String yljgId) {
        this.yljgId = yljgId;
    }

    public void setKsId(String ksId) {
        this.ksId = ksId;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
