// Stand-in for MPAndroidChart's AxisBase: an axis's range, label spacing, lines, colours and formatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean customMin;
    private boolean customMax;
    public float mAxisMinimum;
    public float mAxisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null)
            valueFormatter = new ValueFormatter() {
            };
        return valueFormatter;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        mAxisMaximum = max;
    }

    /** Sets the shown range from the data's range; a minimum or maximum set by hand stays. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? mAxisMinimum : dataMin;
        float max = customMax ? mAxisMaximum : dataMax;
        if (max - min == 0f) {
            max = max + 1f;
            if (!customMin)
                min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** The values that get a label: round steps of about range / labelCount, never below the granularity. */
    public float[] getLabelValues() {
        double range = mAxisMaximum - mAxisMinimum;
        if (labelCount <= 0 || range <= 0)
            return new float[0];
        double interval = range / labelCount;
        if (granularityEnabled && interval < granularity)
            interval = granularity;
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        double step = interval / magnitude;
        interval = (step > 5 ? 10 : step > 2 ? 5 : step > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(mAxisMinimum / interval - 1e-6) * interval;
        int n = (int) Math.floor((mAxisMaximum - first) / interval + 1e-6) + 1;
        float[] values = new float[Math.max(n, 0)];
        for (int i = 0; i < values.length; i++)
            values[i] = (float) (first + i * interval);
        return values;
    }
}
