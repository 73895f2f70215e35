/*
 * Contact record that is also a sidebar SuspensionEntity. It reports that pinyin is needed and
 * that the suspension header shows for every contact, and it uses name as the target string. Gson
 * maps ksmc to departName, headIco to photo, yljgmc to hospitalName and type to userRole, and the
 * other fields use their own names as keys. Because the class is Serializable, whole objects can
 * be written out. If SuspensionEntity is not Serializable, its fields are not written, and it
 * needs an accessible no-argument constructor for deserialization to work.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;
import com.belvalin.hospitalsupervision.widget.sidebar.SuspensionEntity;

import java.io.Serializable;

/**
 * Each field has a plain getter and setter that assign or return the value directly, with no
 * checks.
 */
public class ContactsEntity extends SuspensionEntity implements Serializable {
    public String id;// id
    public String name;
    public String area;
    public String city;
    public String bq;
    public String email;
    public String landline;
    @SerializedName(value = "ksmc")
    public String departName;// 部门
    @SerializedName(value = "headIco")
    public String photo;

    public String fgfjmc;

    public String province;
    public String phone;
    @SerializedName(value = "yljgmc")
    public String hospitalName;//单位

    public ContactsEntity() {
    }

    public ContactsEntity(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public String getBq() {
        return bq;
    }

    public String getCity() {
        return city;
    }

    public String getDepartName() {
        return departName;
    }

    public String getEmail() {
        return email;
    }

    public String getFgfjmc() {
        return fgfjmc;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    public String getKsdm() {
        return ksdm;
    }

    public String getLandline() {
        return landline;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProvince() {
        return province;
    }

    public String getSfzh() {
        return sfzh;
    }

    /**
     * Returns true for every contact, whatever its name holds.
     */
    @Override
    public boolean isNeedToPinyin() {

        return true;
    }

    /**
     * Returns name unchanged, so a contact with a null or empty name gives the sidebar code that
     * same null or empty target.
     */
    @Override
    public String getTarget() {
        return name;
    }

    /**
     * Returns true for every contact, so no contact hides the suspension header.
     */
    @Override
    public boolean isShowSuspension() {
        return true;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBq(String bq) {
        this.bq = bq;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFgfjmc(String fgfjmc) {
        this.fgfjmc = fgfjmc;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKsdm(String ksdm) {
        this.ksdm = ksdm;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    /**
     * These fields are declared after the methods but are ordinary instance fields. Their getters
     * and setters appear earlier, in alphabetical order with the others.
     */
    public String ksdm;
    public String sfzh;
    @SerializedName(value = "type")
    public String userRole;//用户角色


    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
