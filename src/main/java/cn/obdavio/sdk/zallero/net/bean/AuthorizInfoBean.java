/*
 * Carries a certificate token and its signature as plain public fields with getters and setters.
 * The shorter constructors leave the missing values null.
 */
package cn.obdavio.sdk.zallero.net.bean;

/**
 * 授权
 */
public class AuthorizInfoBean {
    /**
     * 授权 token
     */
    public String certToken;

    /**
     * 授权签名
     */
    public String certTokenSignature;

    public AuthorizInfoBean() {
    }

    /**
     * Sets only the token, so certTokenSignature stays null until set.
     */
    public AuthorizInfoBean(String certToken) {
        this.certToken = certToken;
    }

    public AuthorizInfoBean(String certToken, String certTokenSignature) {
        this.certToken = certToken;
        this.certTokenSignature = certTokenSignature;
    }

    public String getCertToken() {
        return certToken;
    }

    public String getCertTokenSignature() {
        return certTokenSignature;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public void setCertTokenSignature(String certTokenSignature) {
        this.certTokenSignature = certTokenSignature;
    }
}
