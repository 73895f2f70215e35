package cn.lansatec;

/**
 * The fields of an ID card as the OCR engine reads them; cardType 0 is the front, 1 the back.
 */
public class IdCardResult extends CardResult {
    public int cardType;
    public String name;
    public String gender;
    public String race;
    public String birth;
    public String address;
    public String province;
    public String city;
    public String id;
    public String authority;
    public String validdate1;
    public String validdate2;
    public byte[] jpgData;
    public ImageBuffer faceImage;
}
