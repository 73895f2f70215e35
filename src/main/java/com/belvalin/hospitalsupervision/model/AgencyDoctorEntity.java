/*
 * Holds one level and count pair. Gson fills the int level from the key dj and the String number
 * from rs, and a missing dj leaves level at 0.
 */
package com.belvalin.hospitalsupervision.model;

import com.google.gson.annotations.SerializedName;

public class AgencyDoctorEntity {
    @SerializedName(value = "dj")
    public int level;
    @SerializedName(value = "rs")
    public String number;



    public int getLevel() {
        return level;
    }

    public String getNumber() {
        return number;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
