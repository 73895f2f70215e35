/*
 * Carries five String values, fyzs, tjsj, zfy, zfz and zls, which match fields of the same names
 * in AgencyDiseaseEntiry. It has plain getters and setters and no @SerializedName, so each field
 * name is its own JSON key.
 */
package com.belvalin.hospitalsupervision.model;

public class AgencyStatisticsEntiry {
    public String fyzs;

    public String tjsj;
    public String zfy;
    public String zfz;
    public String zls;

    public String getFyzs() {
        return fyzs;
    }

    public String getTjsj() {
        return tjsj;
    }

    public String getZfy() {
        return zfy;
    }

    public String getZfz() {
        return zfz;
    }

    public String getZls() {
        return zls;
    }

    public void setFyzs(String fyzs) {
        this.fyzs = fyzs;
    }

    public void setTjsj(String tjsj) {
        this.tjsj = tjsj;
    }

    public void setZfy(String zfy) {
        this.zfy = zfy;
    }

    public void setZfz(String zfz) {
        this.zfz = zfz;
    }

    public void setZls(String zls) {
        this.zls = zls;
    }
}
