/*
 * Request body for the certificate-token check. It extends BaseBean with the authorization info
 * and the SDK verification info. Each is exposed both as a public field and through a plain getter
 * and setter.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest.ga_auth;

import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;
import cn.obdavio.sdk.zallero.net.bean.resquest.BaseBean;

/**
 * GA实名校验上传参数
 */

public class GaAuthCheckCertTokenBean extends BaseBean {

    public AuthorizInfoBean authorizInfo;
    public SdkVerifyInfoBean sdkVerifInfo;

    public AuthorizInfoBean getAuthorizInfo() {
        return authorizInfo;
    }

    public SdkVerifyInfoBean getSdkVerifInfo() {
        return sdkVerifInfo;
    }

    public void setAuthorizInfo(AuthorizInfoBean authorizInfo) {
        this.authorizInfo = authorizInfo;
    }

    public void setSdkVerifInfo(SdkVerifyInfoBean sdkVerifInfo) {
        this.sdkVerifInfo = sdkVerifInfo;
    }
}
