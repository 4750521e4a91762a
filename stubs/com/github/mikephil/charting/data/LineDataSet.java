/*
 * Stand-in for the charting library com.github.mikephil.charting (a renderer), which no package
 * registry serves. Only the members the app calls; the entries and label are kept so they can be
 * read back, the drawing settings are not.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet {

    private final List<Entry> yVals;
    private final String label;

    /**
     * @param yVals the points of the line
     * @param label the name of the line
     */
    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    /** @return the points of the line */
    public List<Entry> getYVals() {
        return yVals;
    }

    /** @return the name of the line */
    public String getLabel() {
        return label;
    }

    /** Sets the y axis the line is drawn against. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    /** Whether values are written at the points. */
    public void setDrawValues(boolean enabled) {
    }

    /** The width of the line in dp. */
    public void setLineWidth(float width) {
    }

    /** Whether circles mark the points. */
    public void setDrawCircles(boolean enabled) {
    }

    /** The colour of the line. */
    public void setColor(int color) {
    }
}
