/*
 * Response bean that adds a version string, authorization info, a push result block and a raw
 * result string to the shared code and message. The nested PushDataResp records a push client id,
 * a component name and two flags. It has the same fields as NiaAuthDataResp.PushRespEntity but is
 * a distinct type, so values must be copied field by field between them.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;

public class IDAuthBadgeResp extends BaseResp {


    public String apiVersion;
    public AuthorizInfoBean authorizInfo;
    /**
     * Null until assigned; check it before reading the push flags.
     */
    public PushDataResp pushResp;
    public String resStr;

    public String getApiVersion() {
        return apiVersion;
    }

    public AuthorizInfoBean getAuthorizInfo() {
        return authorizInfo;
    }

    public PushDataResp getPushResp() {
        return pushResp;
    }

    public String getResStr() {
        return resStr;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    public void setPushResp(PushDataResp pushResp) {
        this.pushResp = pushResp;
    }

    public void setResStr(String resStr) {
        this.resStr = resStr;
    }

    public static class PushDataResp {
        public String pushClientId;
        public String pushCompName;
        /**
         * Boolean getters use the is prefix, so JavaBeans tooling exposes these as the properties
         * succeeded and synchPush; both default to false.
         */
        public boolean succeeded;
        public boolean synchPush;

        public String getPushClientId() {
            return pushClientId;
        }

        public String getPushCompName() {
            return pushCompName;
        }

        public boolean isSucceeded() {
            return succeeded;
        }

        public boolean isSynchPush() {
            return synchPush;
        }

        public void setPushClientId(String pushClientId) {
            this.pushClientId = pushClientId;
        }

        public void setPushCompName(String pushCompName) {
            this.pushCompName = pushCompName;
        }

        public void setSucceeded(boolean succeeded) {
            this.succeeded = succeeded;
        }

        public void setSynchPush(boolean synchPush) {
            this.synchPush = synchPush;
        }
    }
}
