/*
 * Stand-in for the charting library com.github.mikephil.charting (a renderer), which no package
 * registry serves. Only the members the app calls (some under the library's shrunk names); the
 * settings only affect drawing, which the stand-in does not do.
 */
package com.github.mikephil.charting.components;

public class XAxis {

    /** Where the labels of the x axis go. */
    public enum XAxisPosition {
        BOTTOM
    }

    /** Sets where the labels go. */
    public void setPosition(XAxisPosition position) {
    }

    /** setDrawGridLines: whether grid lines are drawn. */
    public void a(boolean enabled) {
    }

    /** setDrawAxisLine: whether the axis line is drawn. */
    public void b(boolean enabled) {
    }
}
