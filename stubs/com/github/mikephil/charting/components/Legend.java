/*
 * Stand-in for the charting library com.github.mikephil.charting (a renderer), which no package
 * registry serves. Only the member the app calls.
 */
package com.github.mikephil.charting.components;

public class Legend {

    /** Whether the legend is drawn; the stand-in draws none. */
    public void setEnabled(boolean enabled) {
    }
}
