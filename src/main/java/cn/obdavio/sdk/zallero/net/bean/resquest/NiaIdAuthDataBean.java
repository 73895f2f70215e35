/*
 * Request bean whose authorization info and auth data are raw Gson JsonObject trees, assigned
 * directly to public fields that have no accessors. Only apiVersion, clientType and sdkVerifInfo
 * have setters and getters. Unlike IDAuthDataBean, it carries no collection info.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;

import com.google.gson.JsonObject;

/**
 * NIA业务实例-请求javaBean
 */
public class NiaIdAuthDataBean extends BaseBean {

    public String apiVersion;
    public String clientType;
    public SdkVerifyInfoBean sdkVerifInfo;
    public JsonObject authorizInfo;
    public JsonObject authData;

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setSdkVerifInfo(SdkVerifyInfoBean sdkVerifInfo) {
        this.sdkVerifInfo = sdkVerifInfo;
    }


    public String getApiVersion() {
        return apiVersion;
    }

    public String getClientType() {
        return clientType;
    }

    public SdkVerifyInfoBean getSdkVerifInfo() {
        return sdkVerifInfo;
    }
}
