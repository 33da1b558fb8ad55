/*
 * Stand-in for MPAndroidChart, a chart renderer that no registry here serves: it keeps what the
 * app hands it and draws nothing. Only the members that the app calls.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> values;

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public void setDrawIcons(boolean enabled) {}

    public void setSliceSpace(float space) {}

    public void setIconsOffset(MPPointF offset) {}

    public void setSelectionShift(float shift) {}

    public void setColors(List<Integer> colors) {}
}
