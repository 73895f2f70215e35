/*
 * Holds a card image and, when present, the face cut from it, both as raw byte arrays with their
 * pixel sizes, plus a type code, a result code and a quality score. Face JPEG bytes are encoded on
 * demand by getJpgFaceData from faceData, faceWidth and faceHeight. The whole-card jpgData is only
 * stored through setJpgData and is never derived from cardData here.
 */
package cn.lansatec.sdk.entity.ocr;

import android.graphics.Bitmap;

import cn.lansatec.util.ImgUtil;

/**
 * 证件信息封装类
 */
public class CardInfo {
    public int cardType;
    public int result;
    public float qualityScore;
    public byte[] cardData;
    public int cardWidth;
    public int cardHeight;
    public byte[] faceData;
    public int faceWidth;
    public int faceHeight;
    public byte[] jpgData;

    /**
     * Both arrays are kept by reference; each width and height must describe its array, because
     * getJpgFaceData passes the face sizes on unchanged.
     */
    public CardInfo(int type, int result, float qualityScore, byte[] bgrCardData, int cardWidth, int cardHeight,
                    byte[] bgrFaceData, int faceWidth, int faceHeight) {
        this.cardType = type;
        this.result = result;
        this.qualityScore = qualityScore;
        this.cardData = bgrCardData;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.faceData = bgrFaceData;
        this.faceWidth = faceWidth;
        this.faceHeight = faceHeight;
    }

    /**
     * Card-only form: result, qualityScore, faceWidth and faceHeight stay 0, and faceData and
     * jpgData stay null.
     */
    public CardInfo(int cardType, byte[] bgrCardData, int cardWidth, int cardHeight) {
        this.cardType = cardType;
        this.cardData = bgrCardData;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }

    public byte[] getCardData() {
        return cardData;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public int getCardType() {
        return cardType;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public byte[] getFaceData() {
        return faceData;
    }

    public int getFaceHeight() {
        return faceHeight;
    }

    public int getFaceWidth() {
        return faceWidth;
    }

    public byte[] getJpgData() {
        return jpgData;
    }

    /**
     * Encodes again on every call at quality 100, the top of Bitmap's 0 to 100 scale; the result
     * is neither cached nor written into jpgData.
     */
    public byte[] getJpgFaceData() {
        return ImgUtil.bgrToBinary(faceData, faceWidth, faceHeight, Bitmap.CompressFormat.JPEG, 100);
    }

    public float getQualityScore() {
        return qualityScore;
    }

    public int getResult() {
        return result;
    }

    public void setCardData(byte[] cardData) {
        this.cardData = cardData;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setFaceData(byte[] faceData) {
        this.faceData = faceData;
    }

    public void setFaceHeight(int faceHeight) {
        this.faceHeight = faceHeight;
    }

    public void setFaceWidth(int faceWidth) {
        this.faceWidth = faceWidth;
    }

    /**
     * Returns this for chaining; the stored bytes are not checked against cardData.
     */
    public CardInfo setJpgData(byte[] jpgData) {
        this.jpgData = jpgData;
        return this;
    }

    public void setQualityScore(float qualityScore) {
        this.qualityScore = qualityScore;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Image arrays print as their byte length, or the marker 空 when null, so a 1000-byte faceData
     * shows as faceData=1000; jpgData is not printed.
     */
    @Override
    public String toString() {
        return "CardInfo{" +
                "cardType=" + cardType +
                ", result=" + result +
                ", qualityScore=" + qualityScore +
                ", cardData=" + (cardData == null ? "空" : cardData.length) +
                ", cardWidth=" + cardWidth +
                ", cardHeight=" + cardHeight +
                ", faceData=" + (faceData == null ? "空" : faceData.length) +
                ", faceWidth=" + faceWidth +
                ", faceHeight=" + faceHeight +
                '}';
    }
}
