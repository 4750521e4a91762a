/*
 * Stand-in for the charting library com.github.mikephil.charting (a renderer), which no package
 * registry serves. Only the members the app calls.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;

    /**
     * @param val    the value drawn on the y axis
     * @param xIndex the index of the x axis label the value belongs to
     */
    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /** The index of the x axis label the value belongs to. */
    public int getXIndex() {
        return xIndex;
    }

    /** The value drawn on the y axis. */
    public float getVal() {
        return val;
    }
}
