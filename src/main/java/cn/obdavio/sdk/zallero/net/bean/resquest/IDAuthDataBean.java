/*
 * Request bean for identity authentication whose authorization info and auth data are raw Gson
 * JsonObject trees, not typed beans. Those two fields have no accessors and are assigned directly.
 * apiVersion, clientType, sdkVerifInfo and collectionInfo can be set either through setters or
 * through the public fields.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

import cn.obdavio.sdk.zallero.net.bean.CollectionInfo;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;

import com.google.gson.JsonObject;

/**
 * 身份鉴别服务请求-请求javaBean
 */
public class IDAuthDataBean extends BaseBean {

    public String apiVersion;
    public String clientType;
    public SdkVerifyInfoBean sdkVerifInfo;
    /**
     * Free-form JSON; nothing here checks its keys, so its shape depends entirely on whoever fills
     * it.
     */
    public JsonObject authorizInfo;
    public JsonObject authData;
    public CollectionInfo collectionInfo;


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

    public CollectionInfo getCollectionInfo() {
        return collectionInfo;
    }

    public void setCollectionInfo(CollectionInfo collectionInfo) {
        this.collectionInfo = collectionInfo;
    }
}
