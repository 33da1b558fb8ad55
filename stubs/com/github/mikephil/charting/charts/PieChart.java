/*
 * Stand-in for MPAndroidChart, a chart renderer that no registry here serves: it keeps what the
 * app hands it and draws nothing. Only the members that the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private final Description description = new Description();
    private PieData data;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * These setters have empty bodies here and change nothing, whereas the MPAndroidChart PieChart
     * applies each of them to how it draws the chart.
     */
    public void setUsePercentValues(boolean enabled) {}

    public void setExtraOffsets(float left, float top, float right, float bottom) {}

    public void setDragDecelerationFrictionCoef(float coef) {}

    public void setDrawHoleEnabled(boolean enabled) {}

    public void setHoleColor(int color) {}

    public void setTransparentCircleColor(int color) {}

    public void setTransparentCircleAlpha(int alpha) {}

    public void setHoleRadius(float percent) {}

    public void setTransparentCircleRadius(float percent) {}

    public void setDrawCenterText(boolean enabled) {}

    public void setRotationAngle(float angle) {}

    public void setRotationEnabled(boolean enabled) {}

    public void setHighlightPerTapEnabled(boolean enabled) {}

    public void animateY(int durationMillis, Easing.EasingOption easing) {}

    public void setEntryLabelColor(int color) {}

    public void setEntryLabelTextSize(float size) {}

    public void highlightValues(Object[] highlights) {}
}
