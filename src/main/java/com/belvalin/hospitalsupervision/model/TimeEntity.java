package com.belvalin.hospitalsupervision.model;

/**
 * An item of the hour, year or month pickers.
 */
public class TimeEntity {

    public String time;
    public String year;
    public String month;

    public TimeEntity() {
    }

    public TimeEntity(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
