/*
 * Response bean with a version string and a raw result string that can travel through Android
 * Parcel transfers. writeToParcel and the Parcel constructor must keep the same field order:
 * apiVersion, resStr, retMessage, then retCode.
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class IDAuthDataResp extends BaseResp implements Parcelable{
    public String apiVersion;
    public String resStr;

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts strings into
     * the wrong fields and misreads the int.
     */
    public IDAuthDataResp(Parcel in) {
        apiVersion = in.readString();
        resStr = in.readString();
        // The inherited base fields are restored here too, so the code and message survive the
        // round trip.
        retMessage = in.readString();
        retCode = in.readInt();
    }

    /**
     * The Parcelable contract requires a static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<IDAuthDataResp> CREATOR = new Creator<IDAuthDataResp>() {
        @Override
        public IDAuthDataResp createFromParcel(Parcel in) {
            return new IDAuthDataResp(in);
        }

        @Override
        public IDAuthDataResp[] newArray(int size) {
            return new IDAuthDataResp[size];
        }
    };

    public String getApiVersion() {
        return apiVersion;
    }

    public String getResStr() {
        return resStr;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setResStr(String resStr) {
        this.resStr = resStr;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apiVersion);
        dest.writeString(resStr);
        dest.writeString(retMessage);
        dest.writeInt(retCode);
    }
}
