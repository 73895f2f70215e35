/*
 * Request bean for an application step. It holds API version and client type strings, SDK
 * verification info, authorization info, and a nested AuthDataBean with an integer auth mode and
 * two component version strings. toString renders the whole tree in a brace-and-colon form by
 * concatenating the nested objects' own toString results.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;

/**
 * 业务请求的javaBean
 */
public class IDAuthApplBean extends BaseBean {

    public String apiVersion;
    public String clientType;
    public SdkVerifyInfoBean sdkVerifInfo;
    public AuthorizInfoBean authorizInfo;
    public AuthDataBean authData;

    /**
     * Prints authorizInfo before sdkVerifInfo, which differs from declaration order, and string
     * concatenation prints any unset field as null. With only apiVersion "1.0" and clientType "A"
     * set, the result is IDAuthApplBean{apiVersion:'1.0', clientType:'A', authorizInfo:null,
     * sdkVerifInfo:null, authData:null}.
     */
    @Override
    public String toString() {
        return "IDAuthApplBean{" +
                "apiVersion:'" + apiVersion + '\'' +
                ", clientType:'" + clientType + '\'' +
                ", authorizInfo:" + authorizInfo +
                ", sdkVerifInfo:" + sdkVerifInfo +
                ", authData:" + authData +
                '}';
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setSdkVerifInfo(SdkVerifyInfoBean sdkVerifInfo) {
        this.sdkVerifInfo = sdkVerifInfo;
    }

    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    public void setAuthData(AuthDataBean authData) {
        this.authData = authData;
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


    public AuthorizInfoBean getAuthorizInfo() {
        return authorizInfo;
    }

    public AuthDataBean getAuthData() {
        return authData;
    }

    /**
     * Nested auth data; its toString supplies the authData part of the outer toString.
     */
    public static class AuthDataBean {
        /**
         * Quotes the two strings but not authMode. An untouched instance prints {authMode:0,
         * readerCtrlVersion:'null', lvdtCtrlVersion:'null'}, because an int defaults to 0.
         */
        @Override
        public String toString() {
            return "{" +
                    "authMode:" + authMode +
                    ", readerCtrlVersion:'" + readerCtrlVersion + '\'' +
                    ", lvdtCtrlVersion:'" + lvdtCtrlVersion + '\'' +
                    '}';
        }

        /**
         * 认证模式
         */
        public int authMode;
        public String readerCtrlVersion;
        public String lvdtCtrlVersion;

        public void setAuthMode(int authMode) {
            this.authMode = authMode;
        }

        public void setReaderCtrlVersion(String readerCtrlVersion) {
            this.readerCtrlVersion = readerCtrlVersion;
        }

        public void setLvdtCtrlVersion(String lvdtCtrlVersion) {
            this.lvdtCtrlVersion = lvdtCtrlVersion;
        }

        public int getAuthMode() {
            return authMode;
        }

        public String getReaderCtrlVersion() {
            return readerCtrlVersion;
        }

        public String getLvdtCtrlVersion() {
            return lvdtCtrlVersion;
        }
    }
}
