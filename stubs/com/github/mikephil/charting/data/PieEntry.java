/*
 * Stand-in for MPAndroidChart, a chart renderer that no registry here serves: it keeps what the
 * app hands it and draws nothing. Only the members that the app calls.
 */
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
