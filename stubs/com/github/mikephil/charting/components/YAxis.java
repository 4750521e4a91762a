/*
 * Stand-in for the charting library com.github.mikephil.charting (a renderer), which no package
 * registry serves. Only the members the app calls; apart from the side the axis stands on, the
 * settings only affect drawing, which the stand-in does not do.
 */
package com.github.mikephil.charting.components;

public class YAxis {

    /** The side of the chart a y axis stands on, and that a data set is drawn against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;

    /**
     * @param axisDependency the side this axis stands on
     */
    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    /** The side this axis stands on. */
    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** The top of the axis. */
    public void setAxisMaxValue(float max) {
    }

    /** Whether grid lines are drawn from this axis. */
    public void setDrawGridLines(boolean enabled) {
    }

    /** The colour of the axis line. */
    public void setAxisLineColor(int color) {
    }

    /** How many labels the axis has. */
    public void setLabelCount(int count) {
    }

    /** Whether the axis draws its labels. */
    public void setDrawLabels(boolean enabled) {
    }
}
