package com.belvalin.hospitalsupervision.model;

/**
 * Clock-in numbers: a month's count (isChoose 1 = the month asked for), or a share by flag
 * (0 failed, 1 not clocked in, other clocked in).
 */
public class PunchRateEntity {

    public int month;
    public int number;
    public int isChoose;
    public float percent;
    public int flag;
    public String label;
    public int num;

    public int getMonth() {
        return month;
    }

    public int getNumber() {
        return number;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public float getPercent() {
        return percent;
    }

    public int getFlag() {
        return flag;
    }

    public String getLabel() {
        return label;
    }

    public int getNum() {
        return num;
    }
}
