/*
 * Carries a result made of a flow token, a return code and a message as a Parcelable.
 * writeToParcel writes these three values as string, int, string. The private Parcel constructor,
 * reached through CREATOR, and readFromParcel both read them back in that order.
 */
package cn.obdavio.sdk.zallero.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 【功能描述】鉴权结果对象
 *
 */
public class AuthResultContent implements Parcelable {

    /**
     * 【功能描述】识别流程标识
     */
    public String certToken;
    /**
     * 【功能描述】识别返回码
     */
    public int retCode;
    /**
     * 【功能描述】识别返回信息
     */
    public String retMessage;


    public AuthResultContent() {
    }

    /**
     * Private, so code outside the class rebuilds instances from a parcel only through CREATOR;
     * the public constructor serves callers that build a result by hand.
     */
    private AuthResultContent(Parcel in) {
        certToken = in.readString();
        retCode = in.readInt();
        retMessage = in.readString();
    }

    public static final Creator<AuthResultContent> CREATOR = new Creator<AuthResultContent>() {
        @Override
        public AuthResultContent createFromParcel(Parcel in) {
            return new AuthResultContent(in);
        }

        @Override
        public AuthResultContent[] newArray(int size) {
            return new AuthResultContent[size];
        }
    };

    public String getCertToken() {
        return certToken;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(certToken);
        dest.writeInt(retCode);
        dest.writeString(retMessage);
    }

    /**
     * Refills this existing instance instead of creating a new one; the parcel must hold the three
     * values in the order writeToParcel writes them.
     */
    public void readFromParcel(Parcel source) {
        certToken=source.readString();
        retCode =source.readInt();
        retMessage=source.readString();
    }
}
