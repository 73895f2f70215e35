// Stand-in for MPAndroidChart's ChartData: the data sets a chart shows and their value range.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets)
            set.setDrawValues(enabled);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets)
            count += set.getEntries().size();
        return count;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : dataSets)
            for (Entry e : set.getEntries())
                min = Math.min(min, e.getX());
        return getEntryCount() == 0 ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets)
            for (Entry e : set.getEntries())
                max = Math.max(max, e.getX());
        return getEntryCount() == 0 ? 0f : max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : dataSets)
            for (Entry e : set.getEntries())
                min = Math.min(min, e.getY());
        return getEntryCount() == 0 ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets)
            for (Entry e : set.getEntries())
                max = Math.max(max, e.getY());
        return getEntryCount() == 0 ? 0f : max;
    }
}
