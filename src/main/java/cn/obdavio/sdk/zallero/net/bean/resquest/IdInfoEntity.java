package cn.obdavio.sdk.zallero.net.bean.resquest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the fields of an identity card and moves them between Android components as a Parcelable:
 * name, number, validity dates, address, birth date, issuing office, nation, sex and a photo
 * string. writeToParcel writes the ten strings in declaration order, and the Parcel constructor
 * reads them back in that same order. Adding a field means adding it at the same position in both
 * methods. toString builds a multi-line summary for display.
 */
public class IdInfoEntity implements Parcelable {

    public String fullName;//姓名
    public String idNum;//证件号码
    public String idStartDate;//有效期开始 yyyymmdd
    public String idEndDate;//有效期结束 yyyymmdd
    public String address;//地址
    public String birthDate;//出生日期
    public String department;//签发机关
    public String nation;//民族
    public String sex;//性别
    public String readImg;//照片

    public String getFullName() {
        return fullName;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getIdStartDate() {
        return idStartDate;
    }

    public String getIdEndDate() {
        return idEndDate;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getDepartment() {
        return department;
    }

    public String getNation() {
        return nation;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setIdStartDate(String idStartDate) {
        this.idStartDate = idStartDate;
    }

    public void setIdEndDate(String idEndDate) {
        this.idEndDate = idEndDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getReadImg() {
        return readImg;
    }

    public void setReadImg(String readImg) {
        this.readImg = readImg;
    }


    public IdInfoEntity() {

    }

    /**
     * Reads the ten strings by position. If this order drifted from writeToParcel's, a value such
     * as idNum would land in fullName without any error.
     */
    public IdInfoEntity(Parcel in) {
        this.fullName = in.readString();
        this.idNum = in.readString();
        this.idStartDate = in.readString();
        this.idEndDate = in.readString();
        this.address = in.readString();
        this.birthDate = in.readString();
        this.department = in.readString();
        this.nation = in.readString();
        this.sex = in.readString();
        this.readImg = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate typed arrays
     * during unparceling.
     */
    public static final Creator<IdInfoEntity> CREATOR = new Creator<IdInfoEntity>() {
        @Override
        public IdInfoEntity createFromParcel(Parcel in) {
            return new IdInfoEntity(in);
        }

        @Override
        public IdInfoEntity[] newArray(int size) {
            return new IdInfoEntity[size];
        }
    };

    /**
     * Returns zero, meaning the parcel holds no file descriptors, which fits because every field
     * is a string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fullName);
        parcel.writeString(idNum);
        parcel.writeString(idStartDate);
        parcel.writeString(idEndDate);
        parcel.writeString(address);
        parcel.writeString(birthDate);
        parcel.writeString(department);
        parcel.writeString(nation);
        parcel.writeString(sex);
        parcel.writeString(readImg);
    }


    /**
     * Starts each line with CRLF, so the output itself begins with a line break. readImg is left
     * out, and the two dates are joined with a dash: idStartDate 20200101 and idEndDate 20300101
     * give 20200101-20300101. Null fields print as null.
     */
    @Override
    public String toString() {
        return "\r\n姓        名：" + fullName
                + "\r\n性        别：" + sex
                + "\r\n名        族：" + nation
                + "\r\n出生日期：" + birthDate
                + "\r\n住        址：" + address
                + "\r\n身份 证号：" + idNum
                + "\r\n签发 机关：" + department
                + "\r\n有  效  期：" + idStartDate + "-" + idEndDate;

    }
}
