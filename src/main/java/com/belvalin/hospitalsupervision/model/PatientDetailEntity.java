/*
 * Holds six public String fields with plain getters and setters and no annotations, so any JSON
 * mapping uses the field names as keys. It is the element type of ExceptionPatientEntity's
 * baxxList.
 */
package com.belvalin.hospitalsupervision.model;

public class PatientDetailEntity {

    public String xm;
    public String xb;
    /**
     * Every field is a String, so any numeric or time comparison needs parsing by the caller
     * first.
     */
    public String nl;
    public String scsj;
    public String rysj;
    public String sfzhm;

    public String getNl() {
        return nl;
    }

    public String getRysj() {
        return rysj;
    }

    public String getScsj() {
        return scsj;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getXb() {
        return xb;
    }

    public String getXm() {
        return xm;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

    public void setRysj(String rysj) {
        this.rysj = rysj;
    }

    public void setScsj(String scsj) {
        this.scsj = scsj;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }
}
