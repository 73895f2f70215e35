/*
 * Request bean for an identity authentication call that groups authorization info, SDK
 * verification info, collection info and a nested AuthData. AuthData holds two strings, readImg
 * and portrait, plus an IdInfoEntity with the card fields. IdInfoEntity has its own readImg, so an
 * image can sit at either level, and nothing here keeps the two in step.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;
import cn.obdavio.sdk.zallero.net.bean.CollectionInfo;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;

/**
 * 身份鉴别服务请求-请求javaBean
 */
public class IDAuthBageDataBean extends BaseBean {

    public AuthorizInfoBean authorizInfo;
    public SdkVerifyInfoBean sdkVerifInfo;
    public CollectionInfo collectionInfo;
    public AuthData authData;

    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    public void setSdkVerifInfo(SdkVerifyInfoBean sdkVerifInfo) {
        this.sdkVerifInfo = sdkVerifInfo;
    }

    public void setCollectionInfo(CollectionInfo collectionInfo) {
        this.collectionInfo = collectionInfo;
    }

    public void setAuthData(AuthData authData) {
        this.authData = authData;
    }


    public AuthorizInfoBean getAuthorizInfo() {
        return authorizInfo;
    }

    public SdkVerifyInfoBean getSdkVerifInfo() {
        return sdkVerifInfo;
    }

    public CollectionInfo getCollectionInfo() {
        return collectionInfo;
    }

    public AuthData getAuthData() {
        return authData;
    }


    /**
     * Nested payload with plain setters and getters; nothing checks the values, so null or empty
     * strings pass straight through.
     */
    public static class AuthData {

        public String readImg;
        public String portrait;
        public IdInfoEntity idInfo;

        public void setReadImg(String readImg) {
            this.readImg = readImg;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setIdInfo(IdInfoEntity idInfo) {
            this.idInfo = idInfo;
        }

        public String getReadImg() {
            return readImg;
        }

        public String getPortrait() {
            return portrait;
        }

        public IdInfoEntity getIdInfo() {
            return idInfo;
        }

    }


}
