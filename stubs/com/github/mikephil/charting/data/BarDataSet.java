// Stand-in for MPAndroidChart's BarDataSet: the bars of one series and their border width.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private float barBorderWidth;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setBarBorderWidth(float width) {
        barBorderWidth = width;
    }
}
