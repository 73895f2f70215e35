/*
 * Holds a year, a title and a list of DateEntity values behind getters and setters. year is 0 and
 * the other two fields are null until set.
 */
package com.belvalin.hospitalsupervision.model;

import java.util.List;

public class MonthEntity {
    private int year;

    private String title;

    private List<DateEntity> list;

    public List<DateEntity> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public int getYear() {
        return year;
    }

    public void setList(List<DateEntity> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
