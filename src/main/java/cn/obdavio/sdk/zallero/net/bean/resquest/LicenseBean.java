/*
 * Request body asking for SDK license information, made of three strings: a type, an app id and a
 * platform. Each has a plain setter and getter, and nothing checks for null or empty values.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

/**
 * sdk授权信息请求javaBean
 */
public class LicenseBean extends BaseBean {

    public String lvdtType;
    public String appId;
    public String platform;

    public void setLvdtType(String lvdtType) {
        this.lvdtType = lvdtType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLvdtType() {
        return lvdtType;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlatform() {
        return platform;
    }
}
