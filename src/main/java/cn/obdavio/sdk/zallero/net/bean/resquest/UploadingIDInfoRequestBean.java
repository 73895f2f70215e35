/*
 * Request body that uploads card holder details: a business token, an IdInfoEntity as authData,
 * and SDK verification info. authData reuses the Parcelable card bean, so an IdInfoEntity built
 * elsewhere can be placed here without conversion.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;

/**
 * 上传用户身份核对授权信息到服务器
 */

public class UploadingIDInfoRequestBean extends BaseBean {

    public String businessToken;
    public IdInfoEntity authData;
    public SdkVerifyInfoBean sdkVerifyInfo;

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    public IdInfoEntity getAuthData() {
        return authData;
    }

    public void setAuthData(IdInfoEntity authData) {
        this.authData = authData;
    }

    public SdkVerifyInfoBean getSdkVerifyInfo() {
        return sdkVerifyInfo;
    }

    public void setSdkVerifyInfo(SdkVerifyInfoBean sdkVerifyInfo) {
        this.sdkVerifyInfo = sdkVerifyInfo;
    }
}
