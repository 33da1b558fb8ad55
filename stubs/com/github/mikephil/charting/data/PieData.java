/*
 * Stand-in for MPAndroidChart, a chart renderer that no registry here serves: it keeps what the
 * app hands it and draws nothing. Only the members that the app calls.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {}

    public void setValueTextSize(float size) {}

    public void setValueTextColor(int color) {}
}
