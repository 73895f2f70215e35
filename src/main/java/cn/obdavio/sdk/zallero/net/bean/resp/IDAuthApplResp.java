/*
 * Response bean that adds a version string, an authentication data block, authorization info and
 * identity info to the shared code and message. The nested AuthDataBean groups two parallel sets
 * of values, one prefixed auth and one prefixed cpdl, each with a business id, a mode and a nonce,
 * plus a scene string and a separate mode. Every member is a plain field with a getter and setter.
 * No method validates or derives anything, so callers must check retCode and any null fields
 * themselves.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;
import cn.obdavio.sdk.zallero.net.bean.resquest.IdInfoEntity;

public class IDAuthApplResp extends BaseResp {


    public String apiVersion;
    /**
     * Stays null until assigned, since no constructor creates the nested block; check it before
     * reading ids or nonces.
     */
    public AuthDataBean authData;
    public AuthorizInfoBean authorizInfo;
    /**
     * Reuses the identity entity type from the resquest package, so the request and this response
     * share one shape for identity data.
     */
    public IdInfoEntity idInfo;

    public String getApiVersion() {
        return apiVersion;
    }

    public AuthDataBean getAuthData() {
        return authData;
    }

    public AuthorizInfoBean getAuthorizInfo() {
        return authorizInfo;
    }

    public IdInfoEntity getIdInfo() {
        return idInfo;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setAuthData(AuthDataBean authData) {
        this.authData = authData;
    }

    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    public void setIdInfo(IdInfoEntity idInfo) {
        this.idInfo = idInfo;
    }

    /**
     * Static nested holder, so it can be created without an outer IDAuthApplResp instance; its
     * long ids and int modes default to zero until set.
     */
    public static class AuthDataBean {

        public long authBusinId;
        public int authMode;
        public String authNonce;
        public String authScene;
        /**
         * The cpdl-prefixed id, mode and nonce mirror the auth-prefixed trio above in type and
         * order.
         */
        public long cpdlBusinId;
        public int cpdlMode;
        public String cpdlNonce;
        /**
         * Kept apart from authMode and cpdlMode; nothing here ties its value to either of them.
         */
        public int mode;

        public long getAuthBusinId() {
            return authBusinId;
        }

        public int getAuthMode() {
            return authMode;
        }

        public String getAuthNonce() {
            return authNonce;
        }

        public String getAuthScene() {
            return authScene;
        }

        public long getCpdlBusinId() {
            return cpdlBusinId;
        }

        public int getCpdlMode() {
            return cpdlMode;
        }

        public String getCpdlNonce() {
            return cpdlNonce;
        }

        public int getMode() {
            return mode;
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

        public void setAuthScene(String authScene) {
            this.authScene = authScene;
        }

        public void setCpdlBusinId(long cpdlBusinId) {
            this.cpdlBusinId = cpdlBusinId;
        }

        public void setCpdlMode(int cpdlMode) {
            this.cpdlMode = cpdlMode;
        }

        public void setCpdlNonce(String cpdlNonce) {
            this.cpdlNonce = cpdlNonce;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }


}
