/*
 * Holds the text fields read from an identity card together with the card image and the face image
 * as JPEG bytes. The text fields are name, gender, ethnicity, birth date, address, province, city,
 * number, issuing authority, and validity start and end. The full constructor copies these from an
 * IdCardResult and converts its face image to JPEG once, through toJpgData. The single-argument
 * constructor records only a result code. Every setter returns this, so fields can be filled or
 * changed in one chain.
 */
package cn.lansatec.sdk.entity.ocr;

import cn.lansatec.IdCardResult;

/**
 * 身份证信息封装类
 */
public class IdCardInfo {
    public int cardType;
    public int result;
    public String name;
    public String gender;//性别
    public String race;//民族
    public String birth;//出生日期
    public String address;
    public String province;
    public String city;
    public String id;
    public String authority;//签发机关
    public String validdate1;//有效期开始时间
    public String validdate2;//有效期结束时间
    public byte[] faceJpgData;//身份证人脸数据BinaryArray
    public byte[] jpgData;//身份证jpg图片数据BinaryArray

    /**
     * Only result is set; cardType stays 0 and every string and byte array stays null.
     */
    public IdCardInfo(int result) {
        this.result = result;
    }

    /**
     * idCard must not be null because its fields are read without a check.
     */
    public IdCardInfo(IdCardResult idCard, int card) {
        // cardType comes from idCard, while result comes from the separate card argument.
        this.cardType = idCard.cardType;
        this.result = card;

        this.name = idCard.name;
        this.gender = idCard.gender;
        this.race = idCard.race;
        this.birth = idCard.birth;
        this.address = idCard.address;
        this.province = idCard.province;
        this.city = idCard.city;
        this.id = idCard.id;

        this.authority = idCard.authority;
        this.validdate1 = idCard.validdate1;
        this.validdate2 = idCard.validdate2;
        // The card image array is shared by reference with idCard rather than copied.
        this.jpgData = idCard.jpgData;
        // faceImage is optional: when it is null, faceJpgData stays null rather than empty.
        // Converting here means getFaceJpgData only returns bytes that are already stored.
        if (idCard.faceImage != null) {
            this.faceJpgData = idCard.faceImage.toJpgData();
        }
    }

    public String getAddress() {
        return address;
    }

    public String getAuthority() {
        return authority;
    }

    public String getBirth() {
        return birth;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCity() {
        return city;
    }

    public byte[] getFaceJpgData() {
        return faceJpgData;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public byte[] getJpgData() {
        return jpgData;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getRace() {
        return race;
    }

    public int getResult() {
        return result;
    }

    public String getValiddate1() {
        return validdate1;
    }

    public String getValiddate2() {
        return validdate2;
    }

    /**
     * Each setter here returns this, so chains such as new IdCardInfo(0).setName(n).setId(i) work.
     */
    public IdCardInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public IdCardInfo setAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    public IdCardInfo setBirth(String birth) {
        this.birth = birth;
        return this;
    }

    public IdCardInfo setCardType(int cardType) {
        this.cardType = cardType;
        return this;
    }

    public IdCardInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public IdCardInfo setFaceJpgData(byte[] faceJpgData) {
        this.faceJpgData = faceJpgData;
        return this;
    }

    public IdCardInfo setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public IdCardInfo setId(String id) {
        this.id = id;
        return this;
    }

    public IdCardInfo setJpgData(byte[] jpgData) {
        this.jpgData = jpgData;
        return this;
    }

    public IdCardInfo setName(String name) {
        this.name = name;
        return this;
    }

    public IdCardInfo setProvince(String province) {
        this.province = province;
        return this;
    }

    public IdCardInfo setRace(String race) {
        this.race = race;
        return this;
    }

    public IdCardInfo setResult(int result) {
        this.result = result;
        return this;
    }

    public IdCardInfo setValiddate1(String validdate1) {
        this.validdate1 = validdate1;
        return this;
    }

    public IdCardInfo setValiddate2(String validdate2) {
        this.validdate2 = validdate2;
        return this;
    }

    /**
     * Both byte arrays are left out, and a null string prints as 'null' inside its quotes, for
     * example name='null'.
     */
    @Override
    public String toString() {
        return "IdCardInfo{" +
                "cardType=" + cardType +
                ", result=" + result +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", race='" + race + '\'' +
                ", birth='" + birth + '\'' +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", id='" + id + '\'' +
                ", authority='" + authority + '\'' +
                ", validdate1='" + validdate1 + '\'' +
                ", validdate2='" + validdate2 + '\'' +
                '}';
    }
}
