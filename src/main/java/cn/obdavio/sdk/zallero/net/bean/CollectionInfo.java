/*
 * Groups app details, device details, a location and session data into one mutable object, with
 * three nested static classes holding each group. Every field is public and has a matching getter
 * and setter, so direct access and accessors are interchangeable. No method validates or derives
 * anything, and each field stays null, or zero for coordinates, until a caller fills it.
 */
package cn.obdavio.sdk.zallero.net.bean;

public class CollectionInfo {

    /**
     * Both nested objects stay null until a caller assigns them, since no constructor creates
     * them.
     */
    public AppInfoBean appInfo;
    public PhoneInfoBean phoneInfo;

    /**
     * 定位经纬度
     */
    public LocationBean locationBean;

    /**
     * 当前位置坐标集
     */
    public String latestLocation;

    /**
     * 登录 token
     */
    public String loginToken;

    /**
     * 上传信息所在平台
     */
    public String platform;

    /**
     * Leaves every field null, so readers of this object must handle missing groups.
     */
    public CollectionInfo() {
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    /**
     * latestLocation is a free-form string kept separately from locationBean. Nothing here keeps
     * the two in sync.
     */
    public String getLatestLocation() {
        return latestLocation;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public PhoneInfoBean getPhoneInfo() {
        return phoneInfo;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setLatestLocation(String latestLocation) {
        this.latestLocation = latestLocation;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setPhoneInfo(PhoneInfoBean phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }




    /**
     * 经纬度
     */
    public static class LocationBean {
        /**
         * 纬度
         */
        public double latitude;

        /**
         * 经度
         */
        public double longitude;

        /**
         * This is the only constructor, so both coordinates must be given, latitude first. For
         * example, new LocationBean(31.2, 121.5) sets latitude 31.2 and longitude 121.5.
         */
        public LocationBean(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        /**
         * No range check is applied to either coordinate.
         */
        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * 设备信息
     */
    public static class PhoneInfoBean {
        /**
         * 手机厂商
         */
        public String manufacturer;

        /**
         * 手机型号
         */
        public String phoneModel;

        /**
         * 系统版本
         */
        public String osVersion;

        /**
         * sim 卡运营商
         */
        public String networkOperatorName;

        /**
         * 网络类别
         */
        public String networkType;

        /**
         * imei 号
         */
        public String imei;

        /**
         * PhoneInfoBean has only the implicit no-arg constructor, so every device field is a
         * string that stays null until set.
         */
        public String getImei() {
            return imei;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getNetworkOperatorName() {
            return networkOperatorName;
        }

        public String getNetworkType() {
            return networkType;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public String getPhoneModel() {
            return phoneModel;
        }

        /**
         * The value is stored as given, with no format check.
         */
        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setNetworkOperatorName(String networkOperatorName) {
            this.networkOperatorName = networkOperatorName;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public void setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
        }
    }

    /**
     * app 应用信息
     */
    public static class AppInfoBean {
        /**
         * 应用名称
         */
        public String appName;

        /**
         * reader 版本
         */
        public String readerVer;

        /**
         * 版本名称
         */
        public String versionName;

        /**
         * 版本号
         */
        public String versionCode;

        /**
         * authterm 请求地址
         */
        public String authtermHost;

        /**
         * zallero 请求地址
         */
        public String zalleroHost;

        /**
         * 活体包版本
         */
        public String lvdtVer;

        /**
         * Both build fields are plain strings, and no format is enforced for either.
         */
        public String buildTime;
        public String buildType;

        /**
         * Leaves every app field null. Callers fill only what they have, for example both host
         * strings.
         */
        public AppInfoBean() {
        }


        public String getAppName() {
            return appName;
        }

        public String getAuthtermHost() {
            return authtermHost;
        }

        public String getBuildTime() {
            return buildTime;
        }

        public String getBuildType() {
            return buildType;
        }

        public String getLvdtVer() {
            return lvdtVer;
        }

        public String getReaderVer() {
            return readerVer;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getZalleroHost() {
            return zalleroHost;
        }

        /**
         * Each setter just stores its argument, including null.
         */
        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAuthtermHost(String authtermHost) {
            this.authtermHost = authtermHost;
        }

        public void setBuildTime(String buildTime) {
            this.buildTime = buildTime;
        }

        public void setBuildType(String buildType) {
            this.buildType = buildType;
        }

        public void setLvdtVer(String lvdtVer) {
            this.lvdtVer = lvdtVer;
        }

        public void setReaderVer(String readerVer) {
            this.readerVer = readerVer;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setZalleroHost(String zalleroHost) {
            this.zalleroHost = zalleroHost;
        }
    }
}
