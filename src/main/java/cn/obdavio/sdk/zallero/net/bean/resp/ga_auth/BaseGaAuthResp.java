package cn.obdavio.sdk.zallero.net.bean.resp.ga_auth;

/**
 * 网证认证应答信封：code 为结果码（0 成功），msg 为说明，data 为 AES 加密的应答数据
 */
public class BaseGaAuthResp {
    public int code;
    public String msg;
    public String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
