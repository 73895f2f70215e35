/*
 * Request bean for the stock check call, made of authorization info plus a nested CpdlDataEntity.
 * That entity carries an idAuthData string, an authCode string and an IdInfoEntity with the card
 * holder's fields. All of these are public and have plain accessors.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;

/**
 * 存量校验的-请求javaBean
 */
public class IDCpdlDataBean extends BaseBean {

    //授权接口必要信息
    public AuthorizInfoBean authorizInfo;
    public CpdlDataEntity cpdlData;


    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    public void setCpdlData(CpdlDataEntity cpdlData) {
        this.cpdlData = cpdlData;
    }


    public AuthorizInfoBean getAuthorizInfo() {
        return authorizInfo;
    }

    public CpdlDataEntity getCpdlData() {
        return cpdlData;
    }

    /**
     * Nested payload. It stores the idInfo reference as given, so later edits to that IdInfoEntity
     * object also show up here.
     */
    public static class CpdlDataEntity {

        public String idAuthData;
        public String authCode;
        public IdInfoEntity idInfo;

        public void setIdAuthData(String idAuthData) {
            this.idAuthData = idAuthData;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setIdInfo(IdInfoEntity idInfo) {
            this.idInfo = idInfo;
        }

        public String getIdAuthData() {
            return idAuthData;
        }

        public String getAuthCode() {
            return authCode;
        }

        public IdInfoEntity getIdInfo() {
            return idInfo;
        }
    }
}
