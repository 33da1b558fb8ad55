/*
 * Stand-in for MPAndroidChart, a chart renderer that no registry here serves: it keeps what the
 * app hands it and draws nothing. Only the members that the app calls.
 */
package com.github.mikephil.charting.utils;

public class MPPointF {
    public MPPointF(float x, float y) {}
}
