package cn.lansatec;

/**
 * The fields of a bank card as the OCR engine reads them.
 */
public class BankCardResult extends CardResult {
    public String bankName;
    public String cardName;
    public String cardType;
    public String cardNumber;
    public String validThru;
}
