/*
 * Carries the response to an authorization request: a protocol version string, an integer answer
 * code with its text description, and a version value kept as a double. Each field is public and
 * also has a plain getter and setter, so both paths touch the same state.
 */
package cn.obdavio.sdk.zallero.net.bean.resp.ga_auth;

/**
 * 网证认证授权请求
 */

public class GaAuthRequestAuthResp extends BaseGaAuthData {

    //协议版本号
    public String protocolVer;
    //业务应答码
    public int authRes;

    //接口对应版本
    public double rxfs;

    //应答码错误描述
    public String resStr;

    public int getAuthRes() {
        return authRes;
    }

    public void setAuthRes(int authRes) {
        this.authRes = authRes;
    }

    public String getResStr() {
        return resStr;
    }

    public void setResStr(String resStr) {
        this.resStr = resStr;
    }

    public String getProtocolVer() {
        return protocolVer;
    }

    public void setProtocolVer(String protocolVer) {
        this.protocolVer = protocolVer;
    }

    public double getRxfs() {
        return rxfs;
    }

    public void setRxfs(double rxfs) {
        this.rxfs = rxfs;
    }
}
