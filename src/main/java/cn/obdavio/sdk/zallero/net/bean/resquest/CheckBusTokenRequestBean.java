/*
 * Request body for checking a business token. It pairs the token string with an SdkVerifyInfoBean;
 * both fields are public and have matching getters and setters, so either path sets the same
 * state.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;

/**
 * 检测用户是否已经实名认证，验证businessToken
 */

public class CheckBusTokenRequestBean extends BaseBean {

    public String businessToken;
    public SdkVerifyInfoBean sdkVerifyInfo;

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    public SdkVerifyInfoBean getSdkVerifyInfo() {
        return sdkVerifyInfo;
    }

    public void setSdkVerifyInfo(SdkVerifyInfoBean sdkVerifyInfo) {
        this.sdkVerifyInfo = sdkVerifyInfo;
    }
}
