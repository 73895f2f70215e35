/*
 * Holds one child protocol record as nine public String fields with plain accessors. Only
 * bcxy_addr is renamed, and it is filled from the JSON key bcxyAddr. The other eight fields use
 * their own names as keys.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

public class ChildProtocolEntity {
    /**
     * The Java name keeps the underscore, so its accessors are getBcxy_addr and setBcxy_addr,
     * while the JSON key is bcxyAddr.
     */
    @SerializedName(value = "bcxyAddr")
    public String bcxy_addr;
    public String bcxymc;
    public String bid;
    public String lxbm;
    public String opsj;
    public String qsrq;
    public String qsyxq;
    /**
     * status is text rather than a number, so compare it with equals and not with ==, and check
     * for null when the key may be missing.
     */
    public String status;
    public String ymc;



    public String getBcxy_addr() {
        return bcxy_addr;
    }

    public String getBcxymc() {
        return bcxymc;
    }

    public String getBid() {
        return bid;
    }

    public String getLxbm() {
        return lxbm;
    }

    public String getOpsj() {
        return opsj;
    }

    public String getQsrq() {
        return qsrq;
    }

    public String getQsyxq() {
        return qsyxq;
    }

    public String getStatus() {
        return status;
    }

    public String getYmc() {
        return ymc;
    }

    public void setBcxy_addr(String bcxy_addr) {
        this.bcxy_addr = bcxy_addr;
    }

    public void setBcxymc(String bcxymc) {
        this.bcxymc = bcxymc;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setLxbm(String lxbm) {
        this.lxbm = lxbm;
    }

    public void setOpsj(String opsj) {
        this.opsj = opsj;
    }

    public void setQsrq(String qsrq) {
        this.qsrq = qsrq;
    }

    public void setQsyxq(String qsyxq) {
        this.qsyxq = qsyxq;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setYmc(String ymc) {
        this.ymc = ymc;
    }
}
