// Stand-in for MPAndroidChart's YAxis: a vertical axis whose range leaves a share of space above the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    /** Space above the highest value, in percent of the range. */
    private float spaceTop = 10f;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f)
            range = Math.abs(dataMax) > 0 ? Math.abs(dataMax) : 1f;
        super.calculate(dataMin, dataMax + range * spaceTop / 100f);
    }
}
