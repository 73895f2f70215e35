/*
 * Wraps a single int month, 0 until set, with a public field and matching accessors.
 */
package com.belvalin.hospitalsupervision.model;

public class MonthsEntity {
    public int month;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
