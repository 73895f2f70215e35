/*
 * Callback receiving a selected pair of string values, start and end.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

public interface PairSelectListener {
    public void onPairSelected(String startValue, String endValue);
}
