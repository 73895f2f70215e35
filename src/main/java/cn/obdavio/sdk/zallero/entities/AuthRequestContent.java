/*
 * Carries the inputs of one authentication request between components as a Parcelable. It holds
 * the flow token and its signature, a locally entered name, ID number and validity dates, a mode,
 * an operation type, a business token, a flag and an optional portrait Uri. Fields are public and
 * also have getters and setters. writeToParcel and the Parcel constructor must list the fields in
 * the same order. Setting the portrait Uri through its setter also grants read permission on it to
 * the context's own package.
 */
package cn.obdavio.sdk.zallero.entities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 鉴权请求参数对象
 *
 */
public class AuthRequestContent implements Parcelable {
    /**
     * 【功能描述】联网拍照类型
     */
    public static final String OPERATION_DECODE_TAKE_PHOTO = "OPERATION_DECODE_TAKE_PHOTO";
    /**
     * 【功能描述】本地识别
     */
    public static final String OPERATION_INPUT_LIVENESS = "OPERATION_INPUT_LIVENESS";
    /**
     * 【功能描述】本地拍照类型
     */
    public static final String OPERATION_INPUT_TAKE_PHOTO = "OPERATION_INPUT_TAKE_PHOTO";
    /**
     * 用于区分操作流程
     */
    public String operationType;

    /**
     * Source-retention marker placed on setOperationType's parameter; it is dropped at compile
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {

    }

    /**
     * 身份认证流程 token
     */
    public String certToken;

    /**
     * 身份识别请求参数
     */
    public String certTokenSignature;
    /**
     * 请求身份认证流程
     */
    public int mode;
    /**
     * 本地输入的【姓名】
     */
    public String fullName;
    /**
     * 本地输入的【证件结束日期】
     */
    public String idEndDate;
    /**
     * 本地输入的【证件号码】
     */
    public String idNum;
    /**
     * 本地输入的【证件开始日期】
     */
    public String idStartDate;
    /**
     * 携带人像与活体数据安全等级
     */
    public boolean decodeModeEnable;
    /**
     * 呈现给业务层的本地相机拍照的【带携人像】
     */
    public Uri carryPortraitUri;
    /**
     * 对接方业务流水号
     */
    public String businessToken;

    /**
     * No-argument constructor for building a request field by field.
     */
    public AuthRequestContent() {
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing the order in only
     * one of the two shifts every later read: swapping idNum and idStartDate in one place would
     * put the ID number into the start date field.
     */
    public AuthRequestContent(Parcel in) {
        certToken = in.readString();
        certTokenSignature = in.readString();
        fullName = in.readString();
        idEndDate = in.readString();
        idNum = in.readString();
        idStartDate = in.readString();
        mode = in.readInt();
        operationType = in.readString();
        businessToken = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        decodeModeEnable = in.readByte() != 0;
        // Uri's class loader lets the parcel rebuild the Uri, and a null Uri written by
        // writeToParcel reads back as null.
        carryPortraitUri = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a parcel.
     */
    public static final Creator<AuthRequestContent> CREATOR = new Creator<AuthRequestContent>() {
        @Override
        public AuthRequestContent createFromParcel(Parcel in) {
            return new AuthRequestContent(in);
        }

        @Override
        public AuthRequestContent[] newArray(int size) {
            return new AuthRequestContent[size];
        }
    };

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(@OperationType String operationType) {
        this.operationType = operationType;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdEndDate() {
        return idEndDate;
    }

    public void setIdEndDate(String idEndDate) {
        this.idEndDate = idEndDate;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getIdStartDate() {
        return idStartDate;
    }

    public void setIdStartDate(String idStartDate) {
        this.idStartDate = idStartDate;
    }

    public boolean isDecodeModeEnable() {
        return decodeModeEnable;
    }

    public void setDecodeModeEnable(boolean decodeModeEnable) {
        this.decodeModeEnable = decodeModeEnable;
    }

    public Uri getCarryPortraitUri() {
        return carryPortraitUri;
    }

    /**
     * Besides storing the Uri, grants read permission on it to the context's own package name, so
     * the context must not be null.
     */
    public void setCarryPortraitUri(Context context,Uri carryPortraitUri) {
        this.carryPortraitUri = carryPortraitUri;
        context.grantUriPermission(context.getPackageName(),carryPortraitUri,Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is six strings, the mode int, two more strings, the flag byte and then
        // the Uri, and the Parcel constructor depends on it.
        dest.writeString(certToken);
        dest.writeString(certTokenSignature);
        dest.writeString(fullName);
        dest.writeString(idEndDate);
        dest.writeString(idNum);
        dest.writeString(idStartDate);
        dest.writeInt(mode);
        dest.writeString(operationType);
        dest.writeString(businessToken);
        dest.writeByte((byte) (decodeModeEnable ? 1 : 0));
        dest.writeParcelable(carryPortraitUri, flags);
    }
}
