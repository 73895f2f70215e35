/*
 * Describes one hospital entry parsed with Gson. hospitalName, hospitalId, chargePerson and
 * chargePersonId come from the JSON keys "yljgmc", "yljgdm", "name" and "id". departName, icu and
 * percent use their own field names. The constructors fill the name, then the department, then
 * icu, for building entries in code; every other field stays null or 0. The class is Serializable
 * with no explicit serialVersionUID.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HospitalEntity implements Serializable {
    @SerializedName("yljgmc")
    public String hospitalName;

    @SerializedName("yljgdm")
    public String hospitalId;

    /**
     * The generic keys "name" and "id" go to chargePerson and chargePersonId, not to hospitalName
     * or hospitalId, which take "yljgmc" and "yljgdm".
     */
    @SerializedName("name")
    public String chargePerson;

    @SerializedName("id")
    public String chargePersonId;

    public String departName;

    public String icu;

    /**
     * percent is never computed here; it holds the parsed or set value, and 0 by default.
     */
    public float percent;

    public HospitalEntity() {
    }

    public HospitalEntity(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public HospitalEntity(String hospitalName, String departName) {
        this.hospitalName = hospitalName;
        this.departName = departName;
    }

    /**
     * For example, new HospitalEntity("A", "B", "C") fills hospitalName, departName and icu, and
     * leaves hospitalId, chargePerson and chargePersonId null and percent at 0.
     */
    public HospitalEntity(String hospitalName, String departName, String icu) {
        this.hospitalName = hospitalName;
        this.departName = departName;
        this.icu = icu;
    }

    public String getChargePerson() {
        return chargePerson;
    }

    public String getChargePersonId() {
        return chargePersonId;
    }

    public String getDepartName() {
        return departName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIcu() {
        return icu;
    }

    public float getPercent() {
        return percent;
    }

    public void setChargePerson(String chargePerson) {
        this.chargePerson = chargePerson;
    }

    public void setChargePersonId(String chargePersonId) {
        this.chargePersonId = chargePersonId;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIcu(String icu) {
        this.icu = icu;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
