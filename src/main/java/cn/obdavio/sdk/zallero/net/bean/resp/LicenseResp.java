/*
 * Response bean that carries one license block alongside the shared code and message; unlike most
 * sibling responses it has no version string. The nested LicenseBean keeps an app id, a serial,
 * the license text and start and end times, all as plain strings with no parsing.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

public class LicenseResp extends BaseResp {

    /**
     * Null until assigned; check it before reading license fields.
     */
    public LicenseBean license;

    public LicenseBean getLicense() {
        return license;
    }

    public void setLicense(LicenseBean license) {
        this.license = license;
    }

    public static class LicenseBean {

        public String appId;
        /**
         * Start and end times are stored as raw strings; nothing here parses or compares them, so
         * callers must parse them before any range check.
         */
        public String endTime;
        public String licenseSn;
        public String licenseStr;
        public String startTime;

        public String getAppId() {
            return appId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getLicenseSn() {
            return licenseSn;
        }

        public String getLicenseStr() {
            return licenseStr;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setLicenseSn(String licenseSn) {
            this.licenseSn = licenseSn;
        }

        public void setLicenseStr(String licenseStr) {
            this.licenseStr = licenseStr;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
