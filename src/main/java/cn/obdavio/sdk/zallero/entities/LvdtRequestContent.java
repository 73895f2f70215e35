/*
 * Carries the inputs of a liveness check as a Parcelable: the flow token, its signature and an
 * optional portrait Uri. writeToParcel and the Parcel constructor both use the order token,
 * signature, Uri, so they must change together. Setting the Uri through its setter also grants
 * read permission on it to the context's own package.
 */
package cn.obdavio.sdk.zallero.entities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 【功能描述】活体检测业务请求参数对象
 *
 */
public class LvdtRequestContent implements Parcelable {
    /**
     * 身份认证流程 token
     */
    public String certToken;

    /**
     * 身份识别请求参数
     */
    public String certTokenSignature;

    /**
     * 呈现给业务层的本地相机拍照的【带携人像】
     */
    public Uri carryPortraitUri;


    public LvdtRequestContent() {

    }


    public LvdtRequestContent(Parcel in) {
        certToken = in.readString();
        certTokenSignature = in.readString();
        // Uri's class loader lets the parcel rebuild the Uri, and a null Uri written by
        // writeToParcel reads back as null.
        carryPortraitUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<LvdtRequestContent> CREATOR = new Creator<LvdtRequestContent>() {
        @Override
        public LvdtRequestContent createFromParcel(Parcel in) {
            return new LvdtRequestContent(in);
        }

        @Override
        public LvdtRequestContent[] newArray(int size) {
            return new LvdtRequestContent[size];
        }
    };

    public Uri getCarryPortraitUri() {
        return carryPortraitUri;
    }

    /**
     * Besides storing the Uri, grants read permission on it to the context's own package name, so
     * the context must not be null.
     */
    public void setCarryPortraitUri(Context context,Uri carryPortraitUri) {
        this.carryPortraitUri = carryPortraitUri;
        context.grantUriPermission(context.getPackageName(),carryPortraitUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public String getCertToken() {
        return certToken;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public String getCertTokenSignature() {
        return certTokenSignature;
    }

    public void setCertTokenSignature(String certTokenSignature) {
        this.certTokenSignature = certTokenSignature;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Token, signature, then Uri: the Parcel constructor reads in exactly this order.
        dest.writeString(certToken);
        dest.writeString(certTokenSignature);
        dest.writeParcelable(carryPortraitUri, flags);
    }
}
