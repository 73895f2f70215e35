/*
 * Response bean that adds a version string and an image to the shared code and message; the image
 * is held as a String, not as bytes.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

public class LivenessResp extends BaseResp {
    public String apiVersion;
    public String image;

    public String getApiVersion() {
        return apiVersion;
    }

    public String getImage() {
        return image;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
