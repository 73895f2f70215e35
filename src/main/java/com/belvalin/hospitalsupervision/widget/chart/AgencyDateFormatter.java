/*
 * Formats a chart value as plain text and labels each axis position with the getTjsj text of the
 * agency at that index. The float position is truncated to an int index.
 */
package com.belvalin.hospitalsupervision.widget.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.belvalin.hospitalsupervision.model.AgencyStatisticsEntiry;

import java.util.List;

public class AgencyDateFormatter extends ValueFormatter {

    private final List<AgencyStatisticsEntiry> agencies;

    public AgencyDateFormatter(List<AgencyStatisticsEntiry> agencies) {
        this.agencies = agencies;
    }

    @Override
    public String getFormattedValue(float value) {
        // Float concatenation keeps one decimal at least: 3f becomes "3.0".
        return value + "";
    }

    @Override
    public String getAxisLabel(float value, com.github.mikephil.charting.components.AxisBase axis) {
        // (int) truncates, so 2.7 uses index 2; a value outside the list size throws
        // IndexOutOfBoundsException.
        return agencies.get((int)value).getTjsj();
    }
}
