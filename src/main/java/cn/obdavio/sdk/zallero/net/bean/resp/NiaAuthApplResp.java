/*
 * Response bean that adds a version string, an authentication data block and authorization info to
 * the shared code and message. The nested AuthDataEntity holds an auth business id, an auth mode,
 * a nonce and a cpdl business id. It carries a subset of the fields in IDAuthApplResp.AuthDataBean
 * but is a separate type.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;

public class NiaAuthApplResp extends BaseResp {

    public String apiVersion;
    /**
     * Null until assigned; check it before reading ids or the nonce.
     */
    public AuthDataEntity authData;
    public AuthorizInfoBean authorizInfo;


    public String getApiVersion() {
        return apiVersion;
    }

    public AuthDataEntity getAuthData() {
        return authData;
    }

    public AuthorizInfoBean getAuthorizInfo() {
        return authorizInfo;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setAuthData(AuthDataEntity authData) {
        this.authData = authData;
    }

    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    /**
     * Unlike the IDAuthApplResp variant, it has no cpdl mode, cpdl nonce, scene or overall mode;
     * its long and int fields default to zero.
     */
    public static class AuthDataEntity {

        public long authBusinId;
        public int authMode;
        public String authNonce;
        public long cpdlBusinId;

        public long getAuthBusinId() {
            return authBusinId;
        }

        public int getAuthMode() {
            return authMode;
        }

        public String getAuthNonce() {
            return authNonce;
        }

        public long getCpdlBusinId() {
            return cpdlBusinId;
        }

        public void setAuthBusinId(long authBusinId) {
            this.authBusinId = authBusinId;
        }

        public void setAuthMode(int authMode) {
            this.authMode = authMode;
        }

        public void setAuthNonce(String authNonce) {
            this.authNonce = authNonce;
        }

        public void setCpdlBusinId(long cpdlBusinId) {
            this.cpdlBusinId = cpdlBusinId;
        }
    }
}
