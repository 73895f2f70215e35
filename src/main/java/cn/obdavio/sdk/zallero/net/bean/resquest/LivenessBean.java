/*
 * Request bean for a liveness call: authorization info plus a nested AuthDataBean that holds a
 * portrait string and a second string. That second string lives in the field param but is read and
 * written through setHackParam and getHackParam. Searching for either name alone misses half of
 * its uses.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;

/**
 * 活体-请求javaBean
 */
public class LivenessBean extends BaseBean {
    public AuthorizInfoBean authorizInfo;
    public AuthDataBean  authData;

    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    public void setAuthData(AuthDataBean authData) {
        this.authData = authData;
    }

    public AuthorizInfoBean getAuthorizInfo() {
        return authorizInfo;
    }

    public AuthDataBean getAuthData() {
        return authData;
    }

    public static class AuthDataBean {

        public String portrait;
        public String param;

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setHackParam(String param) {
            this.param = param;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getHackParam() {
            return param;
        }
    }
}
