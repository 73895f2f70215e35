/*
 * The signed-in user's profile and credentials as one mutable object: identity, contact and
 * location strings, hospital, branch and department codes and names, role and status strings, two
 * certificate token strings and a nested TokenEntity. Several Java names differ from their JSON
 * keys. Gson's SerializedName binds each annotated field to its key in both directions, so
 * renaming such a field in Java leaves the JSON mapping unchanged. Fields without the annotation
 * are matched by their own name. Every accessor only stores or returns its field.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no serialVersionUID, Java serialization derives one from the fields, so any field change
 * makes previously serialized instances unreadable. Serializing a UserInfo whose tokenInfo is not
 * null also requires TokenEntity to be Serializable; otherwise writing fails with
 * NotSerializableException.
 */
public class UserInfo implements Serializable {

    public String area;
    /**
     * 分公司代码
     */
    @SerializedName("fgfjdm")
    public String branchCode;
    /**
     * 分公司名称
     */
    @SerializedName("fgfjmc")
    public String branchName;
    /**
     * certToken and certTokenSignature are separate strings, and nothing here ties the signature
     * to the token or checks it.
     */
    public String certToken;
    public String certTokenSignature;
    public String city;
    /**
     * 科室代码
     */
    @SerializedName("ksdm")
    public String departmentCode;
    /**
     * 科室名称
     */
    @SerializedName("ksmc")
    public String departmentName;
    public String email;
    /**
     * The keys yljgdm and yljgmc map to hospitalCode and hospitalName. TaskEntity stores these
     * same keys under their raw names.
     */
    @SerializedName("yljgdm")
    public String hospitalCode;
    @SerializedName("yljgmc")
    public String hospitalName;
    /**
     * 病区
     */
    @SerializedName("bq")
    public String icu;
    /**
     * id and userId are distinct fields. id has no getter or setter, so code reaches it only
     * through the public field.
     */
    public String id;
    public String idCard;
    public String introduction;
    /**
     * isBranch and isRealname are strings, not booleans, so tests compare text, and a missing key
     * leaves them null rather than false.
     */
    public String isBranch;
    public String isRealname;
    public String job;
    public String loginStatus;
    public String medicareNo;
    public String province;
    public String telephone;
    /**
     * With Gson this nested object is parsed from a JSON object under the key tokenInfo, and it
     * stays null when that key is absent.
     */
    public TokenEntity tokenInfo;
    public String userId;
    /**
     * userName, userPhoto and userRealName come from the keys username, photo and realname;
     * realname is also the name of TaskEntity's own field.
     */
    @SerializedName("username")
    public String userName;
    @SerializedName("photo")
    public String userPhoto;
    @SerializedName("realname")
    public String userRealName;
    /**
     * userRole is a plain string that TaskEntity also carries; roles are neither enumerated nor
     * checked here.
     */
    public String userRole;
    public String userStatus;

    public String getArea() {
        return area;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCertToken() {
        return certToken;
    }

    public String getCertTokenSignature() {
        return certTokenSignature;
    }

    public String getCity() {
        return city;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getEmail() {
        return email;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIcu() {
        return icu;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsBranch() {
        return isBranch;
    }

    public String getIsRealname() {
        return isRealname;
    }

    public String getJob() {
        return job;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getMedicareNo() {
        return medicareNo;
    }

    public String getProvince() {
        return province;
    }

    public String getTelephone() {
        return telephone;
    }

    public TokenEntity getTokenInfo() {
        return tokenInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public void setCertTokenSignature(String certTokenSignature) {
        this.certTokenSignature = certTokenSignature;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIcu(String icu) {
        this.icu = icu;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsBranch(String isBranch) {
        this.isBranch = isBranch;
    }

    public void setIsRealname(String isRealname) {
        this.isRealname = isRealname;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMedicareNo(String medicareNo) {
        this.medicareNo = medicareNo;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTokenInfo(TokenEntity tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
