/*
 * Bundles the platform, device id, app identity and extra verification fields for an environment
 * check. The constructor fills appId and appSignature from AuthSdk lookups and sets a default
 * verification address. platform defaults to "android", and deviceId and pcVerif stay null until
 * set.
 */
package cn.obdavio.sdk.zallero.net.bean;

import app.identity.AuthSdk;

/**
 * @description: sdk 环境验证类
 */
public class SdkVerifyInfoBean {

    /**
     * 上传信息所在平台
     */
    public String platform = "android";

    /**
     * 设备id
     */
    public String deviceId;

    /**
     * 应用唯一标示
     */
    public String appId;

    /**
     * 应用签名
     */
    public String appSignature;


    /**
     * 额外校验地址
     */
    public String additionalVerif;

    /**
     * Typed as Object, so any value or null can be stored here.
     */
    public Object pcVerif;

    /**
     * Reads AuthSdk.getContext() for each lookup, so the values depend on the context AuthSdk
     * holds when the instance is created.
     */
    public SdkVerifyInfoBean() {
        appId = AuthSdk.getPackageName(AuthSdk.getContext());
        appSignature = AuthSdk.getSignatureMd5(AuthSdk.getContext());
        // This default can be replaced later through setAdditionalVerif.
        additionalVerif = "https://verify.example/enc/apiauth/";
    }

    public String getAdditionalVerif() {
        return additionalVerif;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSignature() {
        return appSignature;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Object getPcVerif() {
        return pcVerif;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAdditionalVerif(String additionalVerif) {
        this.additionalVerif = additionalVerif;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPcVerif(Object pcVerif) {
        this.pcVerif = pcVerif;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

}
