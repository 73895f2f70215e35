/*
 * Serializable client record with seven String fields and plain accessors. Gson fills photo from
 * the JSON key photoPath, and the other fields use their own names as keys.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClientEntity implements Serializable {
    public String id;
    @SerializedName(value = "photoPath")
    public String photo;
    public String area;
    public String ksmc;  // 科室名称
    public String yljgmc;    // 机构名称
    public String bq;
    public String name;

    /**
     * The no-argument constructor leaves every field null. Gson and Java serialization can also
     * use it to build an empty instance.
     */
    public ClientEntity() {
    }

    /**
     * Sets only name, so id, photo, area, ksmc, yljgmc and bq stay null until they are set.
     */
    public ClientEntity(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public String getBq() {
        return bq;
    }

    public String getId() {
        return id;
    }

    public String getKsmc() {
        return ksmc;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getYljgmc() {
        return yljgmc;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBq(String bq) {
        this.bq = bq;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKsmc(String ksmc) {
        this.ksmc = ksmc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setYljgmc(String yljgmc) {
        this.yljgmc = yljgmc;
    }
}
