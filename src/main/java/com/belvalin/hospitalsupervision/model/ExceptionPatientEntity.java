/*
 * Groups a list of PatientDetailEntity records with two code and name pairs and a count held as a
 * String. With no @SerializedName, the field names double as JSON keys. isOpen is a plain boolean,
 * false by default, that is changed only through setOpen. Unlike DepartmentEntity, this class is
 * not Serializable.
 */
package com.belvalin.hospitalsupervision.model;

import java.util.List;

public class ExceptionPatientEntity {

    public String ksdm;
    public String ksmc;
    public String ybysdm;
    public String ybysmc;
    public String xyls;
    /**
     * Stays null when no list was parsed or set, so callers must check before iterating it.
     */
    public List<PatientDetailEntity> baxxList;

    public boolean isOpen;

    public List<PatientDetailEntity> getBaxxList() {
        return baxxList;
    }

    public String getKsdm() {
        return ksdm;
    }

    public String getKsmc() {
        return ksmc;
    }

    public String getXyls() {
        return xyls;
    }

    public String getYbysdm() {
        return ybysdm;
    }

    public String getYbysmc() {
        return ybysmc;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setBaxxList(List<PatientDetailEntity> baxxList) {
        this.baxxList = baxxList;
    }

    public void setKsdm(String ksdm) {
        this.ksdm = ksdm;
    }

    public void setKsmc(String ksmc) {
        this.ksmc = ksmc;
    }

    /**
     * setOpen paired with isOpen() follows the JavaBeans boolean pattern, so bean-style tools see
     * a property named "open" rather than "isOpen".
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setXyls(String xyls) {
        this.xyls = xyls;
    }

    public void setYbysdm(String ybysdm) {
        this.ybysdm = ybysdm;
    }

    public void setYbysmc(String ybysmc) {
        this.ybysmc = ybysmc;
    }
}
