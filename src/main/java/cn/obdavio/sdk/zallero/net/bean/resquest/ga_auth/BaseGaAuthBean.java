package cn.obdavio.sdk.zallero.net.bean.resquest.ga_auth;

/**
 * 网证认证请求信封：data 为 AES 加密的业务数据，aesKey 为加密后的 AES 密钥，sign 为签名
 */
public class BaseGaAuthBean {
    public String clientId;
    public String requestId;
    public long timestamp;
    public String aesKey;
    public String data;
    public String sign;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
