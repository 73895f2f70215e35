/*
 * Carries one bank card recognition outcome: a result code, four text fields copied from a
 * BankCardResult, and JPEG bytes passed in separately. One constructor records only the code; the
 * other fills every field.
 */
package cn.lansatec.sdk.entity.ocr;

import cn.lansatec.BankCardResult;

public class BankCardInfo {
    public int result;
    public String bankName;
    public String cardName;
    public String cardType;
    public String cardNumber;
    public byte[] jpgData;

    /**
     * Only result is set; the four strings and jpgData stay null.
     */
    public BankCardInfo(int result) {
        this.result = result;
    }

    /**
     * bankResult must not be null because its fields are read without a check; bID is kept by
     * reference, not copied.
     */
    public BankCardInfo(BankCardResult bankResult, int result, byte[] bID) {
        this.result = result;
        this.bankName = bankResult.bankName;
        this.cardName = bankResult.cardName;
        this.cardType = bankResult.cardType;
        this.cardNumber = bankResult.cardNumber;
        this.jpgData = bID;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public byte[] getJpgData() {
        return jpgData;
    }

    public int getResult() {
        return result;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Returns this so it can be chained, unlike the other setters here.
     */
    public BankCardInfo setJpgData(byte[] jpgData) {
        this.jpgData = jpgData;
        return this;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * jpgData is left out, so the printed form stays short whatever the image size.
     */
    @Override
    public String toString() {
        return "BankCardInfo{" +
                "result=" + result +
                ", bankName='" + bankName + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                '}';
    }
}
