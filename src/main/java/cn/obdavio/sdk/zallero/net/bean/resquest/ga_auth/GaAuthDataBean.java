/*
 * Holds the authentication data sent inside an auth request: a mode number, an IdInfoEntity and
 * three strings. It can be passed through an Android Parcel. The Parcel constructor must read the
 * fields in the same order that writeToParcel writes them: the int, then the parcelable, then
 * authCode, portrait and hackParam. If the two orders drift apart, each value lands in the wrong
 * field or the read fails.
 */
package cn.obdavio.sdk.zallero.net.bean.resquest.ga_auth;

import android.os.Parcel;
import android.os.Parcelable;

import cn.obdavio.sdk.zallero.net.bean.resquest.IdInfoEntity;

public class GaAuthDataBean implements Parcelable {
    /**
     * authMode :    认证模式
     * authCode : 验证码
     */

    public int authMode;
    public IdInfoEntity idInfo;
    public String authCode;
    public String portrait;
    public String hackParam;

    public GaAuthDataBean(Parcel in) {
        authMode = in.readInt();
        // The entity is read with its own class's loader so that readParcelable can find the class
        // and its CREATOR.
        idInfo = in.readParcelable(IdInfoEntity.class.getClassLoader());
        authCode = in.readString();
        portrait = in.readString();
        hackParam = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, which it does through the Parcel
     * constructor above.
     */
    public static final Creator<GaAuthDataBean> CREATOR = new Creator<GaAuthDataBean>() {
        @Override
        public GaAuthDataBean createFromParcel(Parcel in) {
            return new GaAuthDataBean(in);
        }

        @Override
        public GaAuthDataBean[] newArray(int size) {
            return new GaAuthDataBean[size];
        }
    };

    /**
     * Empty constructor for building the object field by field through the setters before it is
     * sent or parcelled.
     */
    public GaAuthDataBean() {

    }

    public String getAuthCode() {
        return authCode;
    }

    public int getAuthMode() {
        return authMode;
    }

    public String getHackParam() {
        return hackParam;
    }

    public IdInfoEntity getIdInfo() {
        return idInfo;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public void setHackParam(String hackParam) {
        this.hackParam = hackParam;
    }

    public void setIdInfo(IdInfoEntity idInfo) {
        this.idInfo = idInfo;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(authMode);
        dest.writeParcelable(idInfo, flags);
        dest.writeString(authCode);
        dest.writeString(portrait);
        dest.writeString(hackParam);
    }
}
