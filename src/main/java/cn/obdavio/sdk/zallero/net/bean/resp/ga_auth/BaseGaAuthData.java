package cn.obdavio.sdk.zallero.net.bean.resp.ga_auth;

/**
 * 网证认证应答数据基类
 */

public class BaseGaAuthData {

}
