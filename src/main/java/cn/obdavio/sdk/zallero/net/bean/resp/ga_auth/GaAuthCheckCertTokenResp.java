/*
 * Holds the answer to a cert-token check, made of a list of strings, a token string and an integer
 * mode, and lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the three fields in the same order: list, then string, then int.
 * Reordering either side alone would misread every later value.
 */
package cn.obdavio.sdk.zallero.net.bean.resp.ga_auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 网证认证-检测用户是否已经实名认证，验证cert_token
 */

public class GaAuthCheckCertTokenResp extends BaseGaAuthData implements Parcelable {

    public List<String> needInfo;

    public String certToken;

    public int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<String> getNeedInfo() {
        return needInfo;
    }

    public void setNeedInfo(List<String> needInfo) {
        this.needInfo = needInfo;
    }

    public String getCertToken() {
        return certToken;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public GaAuthCheckCertTokenResp() {
    }


    /**
     * Rebuilds an instance from a parcel written by writeToParcel, so its reads must follow that
     * method's order exactly.
     */
    public GaAuthCheckCertTokenResp(Parcel in) {
        this.needInfo = in.createStringArrayList();
        this.certToken = in.readString();
        this.mode = in.readInt();
    }

    /**
     * Android uses createFromParcel to turn parcels back into instances and newArray to allocate
     * typed arrays of them.
     */
    public static final Creator<GaAuthCheckCertTokenResp> CREATOR = new Creator<GaAuthCheckCertTokenResp>() {
        @Override
        public GaAuthCheckCertTokenResp createFromParcel(Parcel in) {
            return new GaAuthCheckCertTokenResp(in);
        }

        @Override
        public GaAuthCheckCertTokenResp[] newArray(int size) {
            return new GaAuthCheckCertTokenResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(needInfo);
        parcel.writeString(certToken);
        parcel.writeInt(mode);
    }
}
