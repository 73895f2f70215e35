/*
 * Holds the outcome of one authentication step as a Parcelable: a mode, a return code and message,
 * the flow token, several string payloads and an operation type. writeToParcel writes the two ints
 * first and then the six strings, and the Parcel constructor reads them back in that same order.
 * The two methods must therefore change together.
 */
package cn.obdavio.sdk.zallero.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * [AuthResult] 类，用于封装鉴权结果数据
 *
 */
public class AuthResult implements Parcelable {

    public int mode;
    public int retCode;
    public String authStr;
    public String certToken;
    public String portrait;
    public String retMessage;
    public String encDataStr;
    /**
     * 操作类型
     */
    public String operateType;

    /**
     * No-argument constructor for filling the result through its setters or public fields.
     */
    public AuthResult() {
    }


    /**
     * Reads mode and retCode before the strings. Adding a value to only one side shifts every
     * later read, so each following field would get the wrong value.
     */
    public AuthResult(Parcel in) {
        mode = in.readInt();
        retCode = in.readInt();
        authStr = in.readString();
        certToken = in.readString();
        portrait = in.readString();
        retMessage = in.readString();
        encDataStr = in.readString();
        operateType = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the result from a parcel.
     */
    public static final Creator<AuthResult> CREATOR = new Creator<AuthResult>() {
        @Override
        public AuthResult createFromParcel(Parcel in) {
            return new AuthResult(in);
        }

        @Override
        public AuthResult[] newArray(int size) {
            return new AuthResult[size];
        }
    };

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getAuthStr() {
        return authStr;
    }

    public void setAuthStr(String authStr) {
        this.authStr = authStr;
    }

    public String getCertToken() {
        return certToken;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    public String getEncDataStr() {
        return encDataStr;
    }

    public void setEncDataStr(String encDataStr) {
        this.encDataStr = encDataStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is mode, retCode, then authStr, certToken, portrait, retMessage, encDataStr
        // and operateType, and the Parcel constructor matches it.
        dest.writeInt(mode);
        dest.writeInt(retCode);
        dest.writeString(authStr);
        dest.writeString(certToken);
        dest.writeString(portrait);
        dest.writeString(retMessage);
        dest.writeString(encDataStr);
        dest.writeString(operateType);
    }
}
