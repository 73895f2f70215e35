/*
 * Base response bean holding a numeric result code and a message; every response class in this
 * package extends it and inherits both public fields.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

public class BaseResp {
    public int retCode;
    public String retMessage;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }
}
