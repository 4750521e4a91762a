/*
 * Stand-in for the charting library com.github.mikephil.charting (a renderer), which no package
 * registry serves. Only the members the app calls: the chart keeps the LineData it is given, so
 * what the graph screen computed can be read back, and draws a plain placeholder frame.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {

    private final Paint framePaint = new Paint();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private LineData data;

    /**
     * Constructor used when the chart is inflated from a layout.
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.LTGRAY);
    }

    /**
     * @param data the lines to show; kept as given
     */
    public void setData(LineData data) {
        this.data = data;
    }

    /**
     * @return the lines last given to {@link #setData(LineData)}, or null
     */
    public LineData getData() {
        return data;
    }

    /** @return the x axis (dates) */
    public XAxis getXAxis() {
        return xAxis;
    }

    /** @return the left y axis */
    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** @return the right y axis */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /** @return the legend */
    public Legend getLegend() {
        return legend;
    }

    /** Renderer setting; the stand-in draws no grid. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** Renderer setting; the stand-in draws no description. */
    public void setDescription(String description) {
    }

    /** Touch setting; the stand-in highlights nothing. */
    public void setHighlightIndicatorEnabled(boolean enabled) {
    }

    /** Touch setting; the stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Touch setting; the stand-in does not scale. */
    public void setScaleEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a grey frame is drawn; the library draws the lines, axes and legend here.
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, framePaint);
    }
}
