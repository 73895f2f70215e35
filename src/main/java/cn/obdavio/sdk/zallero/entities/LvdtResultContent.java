/*
 * Holds the result of a liveness check: a flow token, a return code, a message and a public field
 * for a base64 portrait. writeToParcel writes the token, code and message as string, int, string.
 * The private Parcel constructor and readFromParcel both read those three values back in that
 * order.
 */
package cn.obdavio.sdk.zallero.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 【功能描述】活体检测结果对象
 *
 */
public class LvdtResultContent implements Parcelable {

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
    /**
     * 【功能描述】带携人像
     * base64
     */
    public String carppedFaceBase64;


    public LvdtResultContent() {
    }

    /**
     * Private, so code outside the class rebuilds instances from a parcel only through CREATOR.
     */
    private LvdtResultContent(Parcel in) {
        certToken = in.readString();
        retCode = in.readInt();
        retMessage = in.readString();
    }

    public static final Creator<LvdtResultContent> CREATOR = new Creator<LvdtResultContent>() {
        @Override
        public LvdtResultContent createFromParcel(Parcel in) {
            return new LvdtResultContent(in);
        }

        @Override
        public LvdtResultContent[] newArray(int size) {
            return new LvdtResultContent[size];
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
     * Refills this existing instance from a parcel; the parcel must hold token, code and message
     * in the order writeToParcel writes them.
     */
    public void readFromParcel(Parcel source) {
        certToken=source.readString();
        retCode =source.readInt();
        retMessage=source.readString();
    }
}
