/*
 * Pairs a month and a count with a color string and an int flag. number is read from the JSON key
 * "invalidNum"; the other fields use their own names.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

public class HospitalPatientEntity {
    public String color;

    public int month;

    public int isChoose;

    /**
     * Gson reads and writes this field under "invalidNum", so getNumber returns the value of that
     * key.
     */
    @SerializedName("invalidNum")
    public int number;

    public HospitalPatientEntity() {
    }

    /**
     * Leaves isChoose at its default of 0.
     */
    public HospitalPatientEntity(String color, int month, int number) {
        this.color = color;
        this.month = month;
        this.number = number;
    }

    public String getColor() {
        return color;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public int getMonth() {
        return month;
    }

    public int getNumber() {
        return number;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
