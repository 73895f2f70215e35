/*
 * Wraps license information in a response object whose single license field is typed as
 * LicenseResp.LicenseBean from another package. The nested LicenseBean declared here is its own
 * type with seven string fields and plain accessors. It is distinct from LicenseResp.LicenseBean
 * even though the simple names match.
 */
package cn.obdavio.sdk.zallero.net.bean.resp.ga_auth;

import cn.obdavio.sdk.zallero.net.bean.resp.LicenseResp;

/**
 * 获取网证认证授权信息
 */

public class GaLicenseResp extends BaseGaAuthData {

    /**
     * Typed as the LicenseResp nested bean, so callers must build that class, not
     * GaLicenseResp.LicenseBean.
     */
    public LicenseResp.LicenseBean license;

    public LicenseResp.LicenseBean getLicense() {
        return license;
    }

    public void setLicense(LicenseResp.LicenseBean license) {
        this.license = license;
    }

    /**
     * Holds seven strings: app id, key and secret, a license serial, the license text, and start
     * and end times. The times are kept as text and are not parsed here.
     */
    public static class LicenseBean {

        public String appSecret;
        public String appKey;
        public String licenseSn;
        public String licenseStr;
        public String appId;
        public String startTime;
        public String endTime;

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getLicenseSn() {
            return licenseSn;
        }

        public void setLicenseSn(String licenseSn) {
            this.licenseSn = licenseSn;
        }

        public String getLicenseStr() {
            return licenseStr;
        }

        public void setLicenseStr(String licenseStr) {
            this.licenseStr = licenseStr;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
