/*
 * Stand-in for the charting library com.github.mikephil.charting (a renderer), which no package
 * registry serves. Only the members the app calls; the x labels and lines are kept so they can be
 * read back.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    /**
     * Data with no x labels and no lines yet.
     */
    public LineData() {
        this(new ArrayList<String>(), new ArrayList<LineDataSet>());
    }

    /**
     * @param xVals    the x axis labels
     * @param dataSets the lines
     */
    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    /** Adds a line. */
    public void addDataSet(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    /** @return the x axis labels */
    public List<String> getXVals() {
        return xVals;
    }

    /** @return the lines */
    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
