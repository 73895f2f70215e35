/*
 * Holds one date entry: a description, an int date, an int type and parentPos. All fields are
 * private with plain accessors. Until they are set, the ints stay at 0 and desc stays null.
 */
package com.belvalin.hospitalsupervision.model;

public class DateEntity {
    private String desc;
    private int date;
    private int type;
    private int parentPos;  //在父级的位置

    public int getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public int getParentPos() {
        return parentPos;
    }

    public int getType() {
        return type;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }

    public void setType(int type) {
        this.type = type;
    }
}
