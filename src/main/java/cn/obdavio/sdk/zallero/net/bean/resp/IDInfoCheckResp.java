/*
 * Response bean that adds only a version string to the shared code and message fields.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

public class IDInfoCheckResp extends BaseResp {

    public String apiVersion;


    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
