/*
 * Response bean that adds a version string, authorization info, a push result block and a raw
 * result string to the shared code and message, matching the outer fields of IDAuthBadgeResp. Two
 * nested holders are declared: one with a single cert token, and one with push client details and
 * flags. The authorizInfo field uses the imported AuthorizInfoBean type, not the nested holder.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;

public class NiaAuthDataResp extends BaseResp {

    public String apiVersion;
    public AuthorizInfoBean authorizInfo;
    /**
     * Null until assigned; check it before reading the push flags.
     */
    public PushRespEntity pushResp;
    public String resStr;

    public String getApiVersion() {
        return apiVersion;
    }

    public AuthorizInfoBean getAuthorizInfo() {
        return authorizInfo;
    }

    public PushRespEntity getPushResp() {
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

    public void setPushResp(PushRespEntity pushResp) {
        this.pushResp = pushResp;
    }

    public void setResStr(String resStr) {
        this.resStr = resStr;
    }

    /**
     * Holds a single cert token string and is a different type from the imported AuthorizInfoBean
     * used by the authorizInfo field.
     */
    public static class AuthorizInfoEntity {

        public String certToken;

        public String getCertToken() {
            return certToken;
        }

        public void setCertToken(String certToken) {
            this.certToken = certToken;
        }
    }

    /**
     * Same four fields as IDAuthBadgeResp.PushDataResp but a distinct type, so code handling both
     * must convert field by field; both flags default to false.
     */
    public static class PushRespEntity {

        public String pushClientId;
        public String pushCompName;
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
