/*
 * Stand-in for the charting library com.github.mikephil.charting (a renderer), which no package
 * registry serves. Only the members the app calls (some under the library's shrunk names); apart
 * from the side the axis stands on, the settings only affect drawing, which the stand-in does not do.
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

    /** getAxisDependency: the side this axis stands on. */
    public AxisDependency q() {
        return axisDependency;
    }

    /** setAxisMaxValue: the top of the axis. */
    public void a(float max) {
    }

    /** setDrawGridLines: whether grid lines are drawn from this axis. */
    public void a(boolean enabled) {
    }

    /** setAxisLineColor: the colour of the axis line. */
    public void a(int color) {
    }

    /** setLabelCount: how many labels the axis has. */
    public void b(int count) {
    }

    /** setDrawLabels: whether the axis draws its labels. */
    public void c(boolean enabled) {
    }
}
