package com.belvalin.hospitalsupervision.widget.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class ValueSuffixFormatter extends ValueFormatter {

    private final DecimalFormat formatter;
    private final String suffix;

    public ValueSuffixFormatter(String suffix) {
        // The "#" pattern prints no decimals and rounds half-even by default, so 12.5 becomes "12"
        // and 13.5 becomes "14".
        this.formatter = new DecimalFormat("#");
        this.suffix = suffix;
    }

    /**
     * 得到带单位的字符串
     *
     * @param value 数值
     * @return 取整后带有单位的字符串
     */
    @Override
    public String getFormattedValue(float value) {
        return formatter.format(value) + suffix;
    }

    @Override
    public String getAxisLabel(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // Zero skips the suffix, so the axis origin reads "0" rather than "0%".
        if (value == 0)
            return "0";

        return formatter.format(value) + suffix;
    }
}
