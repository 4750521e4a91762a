/*
 * Stand-in for the charting library com.github.mikephil.charting (a renderer), which no package
 * registry serves. Only the member the app calls, under the library's shrunk name.
 */
package com.github.mikephil.charting.components;

public class Legend {

    /** setEnabled: whether the legend is drawn; the stand-in draws none. */
    public void d(boolean enabled) {
    }
}
