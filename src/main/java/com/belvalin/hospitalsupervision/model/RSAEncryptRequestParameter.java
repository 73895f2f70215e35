package com.belvalin.hospitalsupervision.model;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.global.MyApplication;
import com.belvalin.hospitalsupervision.utils.RsaUtils;
import com.google.gson.Gson;

/**
 * Account parameters sent as paramList: toString() gives the JSON of the fields set, encrypted
 * with the server's RSA public key (the rsa_public_key setting). Unset fields are left out.
 */
public class RSAEncryptRequestParameter {

    private String username;
    private String password;
    private String password1;
    private String password2;
    private String password3;
    private String deviceId;
    private String deviceType;
    private String mobileModel;
    private String osVersion;
    private String id;
    private String code;
    private String userRole;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword1(String password1) {
        this.password1 = password1;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setPassword3(String password3) {
        this.password3 = password3;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        try {
            String key = MyApplication.getAppContext().getString(R.string.rsa_public_key);
            return RsaUtils.encryptWithPublicKey(RsaUtils.parsePublicKey(key), toJson());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
