/*
 * Opens the statistics graph from the dashboard as a user would and checks the chart against the
 * publisher statistics held in the session's cache. The started intent is captured and used to
 * build GraphActivity, so the chart gets the same extras the dashboard sent. Each data set is then
 * checked point by point against its day, the impressions toggle is tapped twice, and the list
 * button closes the screen.
 */
package mobi.evraren.adcash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.adcash.adcashapp.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import mobi.evraren.adcash.TestApp;
import mobi.evraren.adcash.TestServer;
import mobi.evraren.adcash.account.DailyStat;
import mobi.evraren.adcash.activity.GraphActivity;
import mobi.evraren.adcash.activity.HomeActivity;
import mobi.evraren.adcash.core.ManagerRegistry;

/**
 * The statistics graph opened from the dashboard: the active account's days charted, each metric
 * scaled to 0..1 beside its label column, metrics toggled by a tap, and the close button.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsGraphJobsTest {

    @Test
    public void graphChartsTheDaysAndTogglesTheTappedMetric() {
        HomeActivity home = TestApp.loginAsDemo().get();
        View fab = home.findViewById(R.id.fab_statistics_graph);
        // Waits for the button to show rather than clicking at once, so the tap lands only after
        // the dashboard has shown it.
        TestServer.await(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(GraphActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not run activities started from another one, so GraphActivity is built
        // here from the captured intent.
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        LineChart chart = (LineChart) graph.findViewById(R.id.chart);
        long publisherId = ManagerRegistry.getInstance(home).getSessionManager().getActiveAccount().getId();
        List<DailyStat> days = ManagerRegistry.getInstance(home).getStatisticsCache().getPublisherStatistics(publisherId).getItems();

        // The chart has one x value per cached day, in list order.
        assertEquals(days.size(), chart.getData().getXVals().size());
        assertEquals("[IMPRESSIONS, EARNINGS, CLICKS]", labels(chart).toString());
        for (LineDataSet set : chart.getData().getDataSets()) {
            // one scale per metric (each day's value over its point), points within 0..1
            float scale = Float.NaN;
            for (Entry point : set.getYVals()) {
                // A point's x index is the position of its day in the cached list.
                DailyStat day = days.get(point.getXIndex());
                float value = set.getLabel().equals("IMPRESSIONS") ? day.getImpressions()
                        : set.getLabel().equals("CLICKS") ? day.getClicks() : day.getEarnings().floatValue();
                // The first point fixes the metric's scale and every later point must match it
                // within a thousandth. For example, 500 impressions drawn at 0.5 give a scale of
                // 1000, so a day with 250 must sit at 0.25.
                scale = Float.isNaN(scale) ? value / point.getVal() : scale;
                assertEquals(set.getLabel(), scale, value / point.getVal(), scale / 1000);
                // Scaling keeps every point in 0..1, whatever the metric's unit.
                assertTrue(set.getLabel(), point.getVal() >= 0 && point.getVal() <= 1);
            }
        }
        ViewGroup impressionLabels = (ViewGroup) graph.findViewById(R.id.list1);
        // With impressions shown, the impressions label column holds five labels.
        assertEquals(5, impressionLabels.getChildCount());

        graph.findViewById(R.id.checked_text_impressions).performClick();
        assertEquals("[EARNINGS, CLICKS]", labels(chart).toString());
        // Hiding a metric removes its data set and empties its label column.
        assertEquals(0, impressionLabels.getChildCount());
        graph.findViewById(R.id.checked_text_impressions).performClick();
        // Showing the metric again puts its data set back in first place, not at the end.
        assertEquals("[IMPRESSIONS, EARNINGS, CLICKS]", labels(chart).toString());
        assertEquals(5, impressionLabels.getChildCount());

        graph.findViewById(R.id.fab_list).performClick();
        assertTrue(graph.isFinishing());
    }

    /**
     * Gives the labels of the chart's data sets in chart order. Their List.toString form, such as
     * "[EARNINGS, CLICKS]", is what the assertions compare.
     */
    private static List<String> labels(LineChart chart) {
        List<String> labels = new ArrayList<>();
        for (LineDataSet set : chart.getData().getDataSets()) {
            labels.add(set.getLabel());
        }
        return labels;
    }
}
