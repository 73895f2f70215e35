/*
 * Callback receiving a changed pair of int values, start and end.
 */
package com.belvalin.hospitalsupervision.widget.dialog;

public interface IntPairListener {
    public void onIntPairChanged(int startValue, int endValue);
}
