/*
 * Stand-in for the charting library com.github.mikephil.charting (a renderer), which no package
 * registry serves. Only the members the app calls; the settings only affect drawing, which the
 * stand-in does not do.
 */
package com.github.mikephil.charting.components;

public class XAxis {

    /** Where the labels of the x axis go. */
    public enum XAxisPosition {
        /**
         * The library also has TOP and more.
         */
        BOTTOM
    }

    /** Sets where the labels go. */
    public void setPosition(XAxisPosition position) {
    }

    /** Whether grid lines are drawn. */
    public void setDrawGridLines(boolean enabled) {
    }

    /** Whether the axis line is drawn. */
    public void setDrawAxisLine(boolean enabled) {
    }
}
