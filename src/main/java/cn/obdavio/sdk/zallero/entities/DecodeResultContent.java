/*
 * Returns the outcome of a decode as a Parcelable: a return code, a message and an optional
 * IdInfoEntity holding the ID details. writeToParcel and the Parcel constructor both use the order
 * code, message, entity. The entity is a nested parcelable, so its own write and read logic runs
 * inside this one.
 */
package cn.obdavio.sdk.zallero.entities;

import android.os.Parcel;
import android.os.Parcelable;

import cn.obdavio.sdk.zallero.net.bean.resquest.IdInfoEntity;

/**
 * 【功能描述】解码返回对象
 *
 */
public class DecodeResultContent implements Parcelable {


    /**
     * 【功能描述】识别解码返回码
     */
    public int retCode;
    /**
     * 【功能描述】识别解码返回信息
     */
    public String retMessage;
    /**
     * 【功能描述】证件信息
     */
    public IdInfoEntity idInfoEntity;


    public DecodeResultContent() {

    }

    public DecodeResultContent(Parcel in) {
        retCode = in.readInt();
        retMessage = in.readString();
        // IdInfoEntity's class loader lets the nested object be rebuilt; a null entity written by
        // writeParcelable reads back as null.
        idInfoEntity = in.readParcelable(IdInfoEntity.class.getClassLoader());
    }

    public static final Creator<DecodeResultContent> CREATOR = new Creator<DecodeResultContent>() {
        @Override
        public DecodeResultContent createFromParcel(Parcel in) {
            return new DecodeResultContent(in);
        }

        @Override
        public DecodeResultContent[] newArray(int size) {
            return new DecodeResultContent[size];
        }
    };

    public IdInfoEntity getIdInfoEntity() {
        return idInfoEntity;
    }

    public void setIdInfoEntity(IdInfoEntity idInfoEntity) {
        this.idInfoEntity = idInfoEntity;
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
        dest.writeInt(retCode);
        dest.writeString(retMessage);
        // The nested entity is written with the same flags this method received.
        dest.writeParcelable(idInfoEntity, flags);
    }
}
