/*
 * Callback receiving a selected province, city and an int type.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

public interface TripleSelectListener {
    public void onTripleSelected(String province, String city, int type);
}
