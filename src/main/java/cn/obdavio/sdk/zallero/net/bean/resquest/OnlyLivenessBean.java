/*
 * Request bean for a liveness-only call that adds an app id and a platform to authorization info
 * and a nested AuthDataBean. That nested class mirrors LivenessBean.AuthDataBean field for field
 * but is a distinct type. An instance of one therefore cannot be passed where the other is
 * expected.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;

/**
 * 仅活体-请求javaBean
 */
public class OnlyLivenessBean extends BaseBean {

    public String appId;
    public String platform;
    public AuthDataBean authData;
    public AuthorizInfoBean authorizInfo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAuthData(AuthDataBean authData) {
        this.authData = authData;
    }

    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlatform() {
        return platform;
    }


    public AuthDataBean getAuthData() {
        return authData;
    }

    public AuthorizInfoBean getAuthorizInfo() {
        return authorizInfo;
    }

    /**
     * Holds a portrait string plus a second string kept in param. Apart from the public field
     * itself, setHackParam and getHackParam are the only way to reach param.
     */
    public static class AuthDataBean {

        public String portrait;
        public String param;

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setHackParam(String hackParam) {
            this.param = hackParam;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getHackParam() {
            return param;
        }
    }
}
