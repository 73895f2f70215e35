/*
 * Models one protocol record as Gson reads it, with a nested list of ChildProtocolEntity entries
 * in bcxy. Fields map to JSON keys of the same name, except xy_addr, which the annotation binds to
 * the key xyAddr. The two booleans, isOpen and isSelect, carry no annotation and start false.
 * Unlike several of the other model classes, this one does not implement Serializable.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProtocolEntity{

    public String ymc;
    public String xid;
    public String lxbm;
    public String fqr;
    public String fqsj;
    public String opr;
    public String opsj;
    public String status;
    public String qmaddr;
    public String jgqsr;
    public String jgqssj;
    public String ybqssj;
    public String ybqsr;
    public String qsrq;
    public String qsyxq;
    /**
     * Gson reads and writes this field under the JSON key xyAddr, not xy_addr, so the Java field
     * can be renamed without changing the mapping, but editing the annotation string breaks it.
     */
    @SerializedName("xyAddr")
    public String xy_addr;
    public String cnuosAddr;
    public String zfyy;
    public String xymc;
    /**
     * Stays null when the JSON has no bcxy key, so callers that iterate it must check for null; an
     * empty JSON array gives an empty list instead.
     */
    public List<ChildProtocolEntity> bcxy;

    /**
     * Not annotated, so Gson fills isOpen and isSelect from keys with those exact names when they
     * are present and otherwise leaves them false.
     */
    public boolean isOpen;
    public boolean isSelect;

    /**
     * An explicit no-argument constructor lets Gson create instances by calling it, so any field
     * initializers would run; this class declares none.
     */
    public ProtocolEntity() {

    }


    /**
     * These are bean-style boolean accessors: isOpen()/setOpen and isSelect()/setSelect name the
     * properties open and select, not isOpen and isSelect.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getYmc() {
        return ymc;
    }

    public void setYmc(String ymc) {
        this.ymc = ymc;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getLxbm() {
        return lxbm;
    }

    public void setLxbm(String lxbm) {
        this.lxbm = lxbm;
    }

    public String getFqsj() {
        return fqsj;
    }

    public void setFqsj(String fqsj) {
        this.fqsj = fqsj;
    }

    public String getQsrq() {
        return qsrq;
    }

    public void setQsrq(String qsrq) {
        this.qsrq = qsrq;
    }

    public String getQmaddr() {
        return qmaddr;
    }

    public void setQmaddr(String qmaddr) {
        this.qmaddr = qmaddr;
    }

    public String getJgqsr() {
        return jgqsr;
    }

    public void setJgqsr(String jgqsr) {
        this.jgqsr = jgqsr;
    }

    public String getOpr() {
        return opr;
    }

    public void setOpr(String opr) {
        this.opr = opr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getXymc() {
        return xymc;
    }

    public void setXymc(String xymc) {
        this.xymc = xymc;
    }

    public String getJgqssj() {
        return jgqssj;
    }

    public void setJgqssj(String jgqssj) {
        this.jgqssj = jgqssj;
    }

    public String getQsyxq() {
        return qsyxq;
    }

    public void setQsyxq(String qsyxq) {
        this.qsyxq = qsyxq;
    }

    public String getYbqsr() {
        return ybqsr;
    }

    public void setYbqsr(String ybqsr) {
        this.ybqsr = ybqsr;
    }

    public String getCnuosAddr() {
        return cnuosAddr;
    }

    public void setCnuosAddr(String cnuosAddr) {
        this.cnuosAddr = cnuosAddr;
    }

    public String getZfyy() {
        return zfyy;
    }

    public void setZfyy(String zfyy) {
        this.zfyy = zfyy;
    }

    public String getXy_addr() {
        return xy_addr;
    }

    public void setXy_addr(String xy_addr) {
        this.xy_addr = xy_addr;
    }

    public String getFqr() {
        return fqr;
    }

    public void setFqr(String fqr) {
        this.fqr = fqr;
    }

    public String getOpsj() {
        return opsj;
    }

    public void setOpsj(String opsj) {
        this.opsj = opsj;
    }

    public List<ChildProtocolEntity> getBcxy() {
        return bcxy;
    }

    public void setBcxy(List<ChildProtocolEntity> bcxy) {
        this.bcxy = bcxy;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getYbqssj() {
        return ybqssj;
    }

    public void setYbqssj(String ybqssj) {
        this.ybqssj = ybqssj;
    }
}
