/*
 * Holds one line series for MPAndroidChart: a color int, a label and a list of the library's Entry
 * points.
 */
package com.belvalin.hospitalsupervision.model;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class LineEntry {

    public int color;

    public String label;

    public List<Entry> entrys;

    public LineEntry() {
    }

    /**
     * Stores the list reference as passed, so later changes to that list show through getEntrys.
     */
    public LineEntry(int color, String label, List<Entry> entrys) {
        this.color = color;
        this.label = label;
        this.entrys = entrys;
    }

    public int getColor() {
        return color;
    }

    public List<Entry> getEntrys() {
        return entrys;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEntrys(List<Entry> entrys) {
        this.entrys = entrys;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
