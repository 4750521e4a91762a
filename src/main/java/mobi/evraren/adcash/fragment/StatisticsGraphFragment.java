/*
 * Shows the active account's daily statistics as a line chart with up to three metrics selected at
 * once, each toggled by a checked label. onCreate restores the selection from saved state, loads
 * the account's summary rows into raw entry lists, and normalizes each metric to 0..1 against a
 * rounded axis top. It also picks default metrics if nothing was restored, and onCreateView then
 * binds the views and draws. Because every line shares the 0..1 scale, real values appear only in
 * the label columns that fillLabels builds from each metric's axis top. MetricClickListener edits
 * the shared selection and calls updateCheckedState and updateChart to redraw, and with no active
 * account the error view replaces the content.
 */
package mobi.evraren.adcash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adcash.adcashapp.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.DailyStat;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.account.SummaryRow;
import mobi.evraren.adcash.util.CurrencyFormatter;

public class StatisticsGraphFragment extends EventBusFragment {

    /**
     * Bundle keys for the three selection slots, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String leftNodeStateKey =
            StatisticsGraphFragment.class.getPackage().getName() + ".STATE_LEFT_NODE";
    private static final String centerNodeStateKey =
            StatisticsGraphFragment.class.getPackage().getName() + ".STATE_CENTER_NODE";
    private static final String rightNodeStateKey =
            StatisticsGraphFragment.class.getPackage().getName() + ".STATE_RIGHT_NODE";

    private LinearLayout impressionsList;
    private LinearLayout moneyList;
    private LinearLayout clicksList;
    private LineChart chart;
    private View contentView;
    private View errorView;
    private CheckedTextView impressionsText;
    private CheckedTextView moneyText;
    private CheckedTextView clicksText;
    /**
     * Rounded axis tops returned by fillEntries, one per metric, which fillLabels turns into the
     * real-value labels beside the normalized chart.
     */
    private float spendingMax;
    private float earningsMax;
    private float impressionsMax;
    private float clicksMax;

    /**
     * Logic for managing which metrics are being rendered currently.
     */
    final MetricSelection selection;

    /**
     * Date labels of the axis.
     */
    private final ArrayList<String> dateLabels;
    /**
     * Raw per-day values built by loadStatistics, with x index equal to the day's position in
     * dateLabels. Besides feeding fillEntries, they are used by updateChart only to test for
     * emptiness.
     */
    private final ArrayList<Entry> spendingEntries;
    private final ArrayList<Entry> earningsEntries;
    private final ArrayList<Entry> impressionsEntries;
    private final ArrayList<Entry> clicksEntries;
    /**
     * The same entries scaled into 0..1; these are what the chart actually plots.
     */
    private final ArrayList<Entry> spendingSet;
    private final ArrayList<Entry> earningsSet;
    private final ArrayList<Entry> impressionsSet;
    private final ArrayList<Entry> clicksSet;

    public StatisticsGraphFragment() {
        super();
        selection = new MetricSelection();
        dateLabels = new ArrayList<>();
        spendingEntries = new ArrayList<>();
        earningsEntries = new ArrayList<>();
        impressionsEntries = new ArrayList<>();
        clicksEntries = new ArrayList<>();
        spendingSet = new ArrayList<>();
        earningsSet = new ArrayList<>();
        impressionsSet = new ArrayList<>();
        clicksSet = new ArrayList<>();
    }

    void showContent() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

    }

    /**
     * Both views are null-checked because they are assigned only in onCreateView.
     */
    void showError() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the chart from scratch, drawing each metric only if it has data and is in the
     * selection. Impressions go on the left axis and the other metrics on the right. Requires
     * onCreateView to have run, since chart and the label lists are used without checks.
     */
    void updateChart() {
/* Compose graph objects according to available metric values. */
        final ArrayList<LineDataSet> graphObjects = new ArrayList<>();
        // a metric taken off the chart takes its label column with it
        impressionsList.removeAllViews();
        moneyList.removeAllViews();
        clicksList.removeAllViews();
        if (!impressionsEntries.isEmpty() && selection.isSelected(GraphMetric.IMPRESSIONS)) {
            final LineDataSet impressionsSet =
                    new LineDataSet(this.impressionsSet, "IMPRESSIONS");
            styleDataSet(impressionsSet, YAxis.AxisDependency.LEFT,
                    R.color.line_impressions);
            graphObjects.add(impressionsSet);
            styleAxis(impressionsSet, chart.getAxisLeft(), R.color.line_impressions);
            fillLabels(impressionsList, R.color.line_impressions, impressionsMax);
        }
        // Spending and earnings share the money column and color. Because fillLabels clears the
        // column first, if both were selected the later earnings labels are the ones shown.
        if (!spendingEntries.isEmpty() && selection.isSelected(GraphMetric.SPENDING)) {
            final LineDataSet spendingSet =
                    new LineDataSet(this.spendingSet, "SPENDING");
            styleDataSet(spendingSet, YAxis.AxisDependency.RIGHT,
                    R.color.line_money);
            graphObjects.add(spendingSet);
            styleAxis(spendingSet, chart.getAxisRight(), R.color.line_money);
            fillLabels(moneyList, R.color.line_money, spendingMax);
        }
        if (!earningsEntries.isEmpty() && selection.isSelected(GraphMetric.EARNINGS)) {
            final LineDataSet earningsSet =
                    new LineDataSet(this.earningsSet, "EARNINGS");
            styleDataSet(earningsSet, YAxis.AxisDependency.RIGHT, R.color.line_money);
            graphObjects.add(earningsSet);
            styleAxis(earningsSet, chart.getAxisRight(), R.color.line_money);
            fillLabels(moneyList, R.color.line_money, earningsMax);
        }
        if (!clicksEntries.isEmpty() && selection.isSelected(GraphMetric.CLICKS)) {
            final LineDataSet clicksSet =
                    new LineDataSet(this.clicksSet, "CLICKS");
            styleDataSet(clicksSet, YAxis.AxisDependency.RIGHT, R.color.line_clicks);
            graphObjects.add(clicksSet);
            styleAxis(clicksSet, chart.getAxisRight(), R.color.line_clicks);
            fillLabels(clicksList, R.color.line_clicks, clicksMax);
        }
        XAxis dateAxis = chart.getXAxis();
        dateAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        dateAxis.setDrawAxisLine(true);
        dateAxis.setDrawGridLines(false);
        // LineData pairs the x labels with the selected sets, setData replaces any previous data,
        // and invalidate triggers the redraw.
        final LineData data = new LineData(dateLabels, graphObjects);
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * The money label is a single toggle covering both spending and earnings, so it is checked
     * when either one is selected.
     */
    void updateCheckedState() {
/* Interactivity: check text and indicate if metric is being rendered. */
        moneyText.setChecked(selection.isSelected(GraphMetric.SPENDING)
                || selection.isSelected(GraphMetric.EARNINGS));
        impressionsText.setChecked(selection.isSelected(GraphMetric.IMPRESSIONS));
        clicksText.setChecked(selection.isSelected(GraphMetric.CLICKS));
    }

    /**
     * Normalize values according to the difference between min and max.
     */
    private float normalize(final float value, final float min, final float max) {
        // Example: value 37 with min 0 and max 40 gives 0.925. A zero range divides by 1 instead,
        // avoiding a division by zero.
        return (value - min) / (max - min == 0.0 ? 1.0f : max - min);
    }

    /**
     * Find a rounded step that splits the range into the given number of bins and
     * return the first multiple of it that reaches max.
     */
    private float computeAxisTop(final float min, final float max, final int bins) {
        // Example: min 0, max 37 and 5 bins give an interval of 7.4 and a log10 of about 0.87,
        // rounding up to power 10. The step is then 10 times ceil(0.74), which is 10, and the loop
        // stops at 40.
        final double interval = (double) (max - min) / bins;
        final double log10 = Math.log10(interval == 0.0 ? 1.0 : interval);
        // A log10 of exactly 0 (interval 1) is treated as 1, so the power becomes 10 rather than
        // 1. For example, max 5 gives step 10 and top 10.
        final double roundToPowerOfTen = Math.pow(10, Math.ceil(log10 == 0.0 ? 1.0 : log10));
        double precedingMark = 0.0;
        double minStepEstimate = roundToPowerOfTen * Math.ceil(interval /
                roundToPowerOfTen);
        while (precedingMark < max) {
            precedingMark += minStepEstimate;
        }
        // A max of zero or below never enters the loop, so 1 is returned and later divisions by
        // the top stay nonzero.
        return (float) (precedingMark != 0.0 ? precedingMark : 1.0);
    }

    /**
     * Fills normalizedEntries with the rawEntries values scaled into 0..1 against the rounded axis
     * top, and returns that top so labels can show real values. Returns 0 when the source is null; an
     * empty source gives a min of Float.MAX_VALUE, then clamped to 0.
     */
    private float fillEntries(final List<Entry> normalizedEntries,
                              List<Entry> rawEntries) {
/* Since we are normalizing we mark the axis top and label lists using the axis top we have
* found. */
        float axisTop = 0.0f;
        if (rawEntries != null) {
            float min = Float.MAX_VALUE;
            float max = -Float.MIN_VALUE;
            for (Entry item : rawEntries) {
                if (item.getVal() < min) {
                    min = item.getVal();
                }
                max = item.getVal() > max ? item.getVal() : max;
            }
/* We assume that all statistics metrics are non-negative. */
            min = min > 0.0f ? 0.0f : min;
            // Any positive minimum was pinned to 0 just above so every axis starts at zero, while
            // a negative minimum is kept. The top is then found for 5 bins.
            axisTop = computeAxisTop(min, max, 5);
            for (Entry item : rawEntries) {
                // Values are divided by the rounded axis top rather than the data max, so the
                // highest point sits at or below 1 and lines up with the top label from
                // formatAxisLabels.
                normalizedEntries.add(new Entry(normalize(item.getVal(), min, axisTop), item.getXIndex()));
            }
        }
        return axisTop;
    }

    /**
     * Examples: 2500 gives "2.5K" and 1500000 gives "1.5M". Exactly 1000 stays "1000.0" because
     * the test is strictly greater. Past G no further division happens, so the value stays above
     * 1000.
     */
    private String formatValue(float value) {
        String suffix = "";
        if (value > 1000.0f) {
            final String[] suffixes = {"", "K", "M", "G"};
            int index;
            // Divide until the value fits or the largest suffix is reached.
            for (index = 0; value > 1000.0f && index < suffixes.length - 1;
                 ++index, value /= 1000.0f) {
            }
            suffix = suffixes[index];
        }
        return value + suffix;
    }

    public static StatisticsGraphFragment newInstance() {
        final StatisticsGraphFragment fragment = new StatisticsGraphFragment();
        return fragment;
    }

    /**
     * Inflates one colored text row per label into the given column, top value first. Clearing the
     * column first means repeated calls replace rather than append.
     */
    private void fillLabels(final LinearLayout list, final int colorRId,
                            final float max) {
        list.removeAllViews();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final String[] labelStrings = formatAxisLabels(max);
        for (String label : labelStrings) {
            TextView textView = (TextView) inflater.inflate(R.layout.list_item, list,
                    false);
            textView.setTextColor(getResources().getColor(colorRId));
            textView.setText(label);
            list.addView(textView);
        }
    }

    private void configureChart(final LineChart chart) {
        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setHighlightIndicatorEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
    }

    private void styleAxis(final LineDataSet dataSet, final YAxis axis,
                           final int colorResId) {
        // Axis max 1.0 matches the normalized data. Built-in labels are hidden because the side
        // columns from fillLabels carry the real values. Only the left axis draws grid lines, so
        // two grids are not overlaid.
        axis.setAxisMaxValue(1.0f);
        axis.setDrawGridLines(axis.getAxisDependency() == YAxis.AxisDependency.LEFT);
        axis.setAxisLineColor(getResources().getColor(colorResId));
        axis.setLabelCount(5);
        axis.setDrawLabels(false);
        new LineData().addDataSet(dataSet);
    }

    private void styleDataSet(final LineDataSet dataSet,
                              final YAxis.AxisDependency axisDependency,
                              final int colorResId) {
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setAxisDependency(axisDependency);
        dataSet.setColor(getResources().getColor(colorResId));
        dataSet.setLineWidth(getResources().getDimension(R.dimen.graph_line_width));
    }

    /**
     * The money toggle controls earnings for publishers and spending for any other role, matching
     * the default chosen in onCreate.
     */
    private void setClickListeners(final AccountBase account) {
        impressionsText.setOnClickListener(new MetricClickListener(this,
                GraphMetric.IMPRESSIONS));
        moneyText.setOnClickListener(new MetricClickListener(this,
                account.getRole() == PartyRole.PUBLISHER
                ? GraphMetric.EARNINGS : GraphMetric.SPENDING));
        clicksText.setOnClickListener(new MetricClickListener(this,
                GraphMetric.CLICKS));
    }

    private void loadStatistics(final ManagerRegistry manager,
                                final AccountBase account) {

/* Stays null if no account is given or its role is neither publisher nor advertiser. */
        SummaryRow summary = null;
        if (account != null) {
            if (account.getRole() == PartyRole.PUBLISHER) {
                summary = manager.getStatisticsCache().getPublisherStatistics(
                        account.getId());
            } else if (account.getRole() == PartyRole.ADVERTISER) {
                summary = manager.getStatisticsCache().getAdvertiserStatistics(
                        account.getId());
            }
        }

        if (summary != null) {
            final List<DailyStat> stats = summary.getItems();
            if (stats != null) {

/** Add to the text labels. Entry values are handled in
 * {@link #fillEntries(java.util.List, java.util.List)}. */
                for (int index = 0; index < stats.size(); ++index) {
                    final DailyStat stat = stats.get(index);
                    final Date date = stat.getDate();
                    // Each day adds one date label, an empty one when the date is missing or
                    // invalid, which keeps label index equal to x index. Days with a null spending
                    // or earnings value get no entry in that line, leaving no point at that x
                    // rather than shifting later points.
                    if (date != null && CurrencyFormatter.isValid(date)) {
                        dateLabels.add(CurrencyFormatter.format(date));
                    } else {
                        dateLabels.add("");
                    }
                    final BigDecimal spendingValue = stat.getSpending();
                    if (spendingValue != null) {
                        spendingEntries.add(new
                                Entry(spendingValue.floatValue(), index));
                    }
                    final BigDecimal earningsValue = stat.getEarnings();
                    if (earningsValue != null) {
                        earningsEntries.add(new
                                Entry(earningsValue.floatValue(), index));
                    }
                    impressionsEntries.add(new
                            Entry(stat.getImpressions(), index));
                    clicksEntries.add(new
                            Entry(stat.getClicks(), index));
                }
                // Each metric is normalized separately, so every line spans its own 0..1 range.
                // The returned tops feed the label columns.
                spendingMax = fillEntries(spendingSet, spendingEntries);
                earningsMax = fillEntries(earningsSet, earningsEntries);
                impressionsMax = fillEntries(impressionsSet, impressionsEntries);
                clicksMax = fillEntries(clicksSet, clicksEntries);
            }
        }
    }

    /**
     * Five labels run from the top down to zero in quarter steps, matching the five-label count
     * set on the axes. For example, max 40 gives 40.0, 30.0, 20.0, 10.0 and 0.0.
     */
    private String[] formatAxisLabels(final float max) {
        final float step = max / 4.0f;
        return new String[]{
                formatValue(max),
                formatValue(step * 3.0f),
                formatValue(step * 2.0f),
                formatValue(step),
                formatValue(0.0f)
        };
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.fragment_statistics_graph, container, false);

        contentView = rootView.findViewById(R.id.graph_content);
        errorView = rootView.findViewById(R.id.view_error);
        impressionsText = (CheckedTextView)
                rootView.findViewById(R.id.checked_text_impressions);
        moneyText = (CheckedTextView) rootView.findViewById(R.id.checked_text_money);
        clicksText = (CheckedTextView) rootView.findViewById(R.id.checked_text_clicks);

        chart = (LineChart) rootView.findViewById(R.id.chart);
        impressionsList = (LinearLayout) rootView.findViewById(R.id.list1);
        moneyList = (LinearLayout) rootView.findViewById(R.id.list2);
        clicksList = (LinearLayout) rootView.findViewById(R.id.list3);

        rootView.findViewById(R.id.fab_list).setOnClickListener(
                new CloseClickListener(this));

        configureChart(chart);
        // Runs before the account check so the toggles reflect the selection from onCreate even on
        // the error path.
        updateCheckedState();

        // Statistics are loaded in onCreate() before this view is created; this only decides between
        // content and the error view.
        final ManagerRegistry manager = ManagerRegistry.getInstance(getActivity());
        final AccountBase account = manager.getSessionManager().getActiveAccount();
        if (account != null) {
            showContent();

            // Only the publisher and advertiser roles relabel the money toggle; other roles keep
            // the layout's text.
            if (account.getRole() == PartyRole.PUBLISHER) {
                moneyText.setText(R.string.label_earnings);
            } else if (account.getRole() == PartyRole.ADVERTISER) {
                moneyText.setText(R.string.label_spending);
            }
            setClickListeners(account);
            // Draws with the entries that onCreate already loaded.
            updateChart();
        } else {
            showError();
        }

        return rootView;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final ManagerRegistry manager = ManagerRegistry.getInstance(getActivity());
        final AccountBase account = manager.getSessionManager().getActiveAccount();

        // Saved slots are restored before the defaults check, so defaults apply only when nothing
        // was saved. A missing key yields null, and the instanceof test leaves that slot empty.
        if (bundle != null) {
            final Serializable leftObject = bundle.getSerializable(leftNodeStateKey);
            if (leftObject instanceof MetricSelectionEntry) {
                selection.setFirst((MetricSelectionEntry) leftObject);
            }
            final Serializable centerObject = bundle.getSerializable(centerNodeStateKey);
            if (centerObject instanceof MetricSelectionEntry) {
                selection.setSecond((MetricSelectionEntry) centerObject);
            }
            final Serializable rightObject = bundle.getSerializable(rightNodeStateKey);
            if (rightObject instanceof MetricSelectionEntry) {
                selection.setThird((MetricSelectionEntry) rightObject);
            }
        }
        if (account != null) {
            loadStatistics(manager, account);

/* Add defaults. */
            if (selection.getFirst() == null && selection.getSecond() == null
                    && selection.getThird() == null) {
                // The defaults fill all three slots in order: impressions, then earnings for
                // publishers or spending otherwise, then clicks.
                selection.addMetric(GraphMetric.IMPRESSIONS);
                selection.addMetric(account.getRole() == PartyRole.PUBLISHER
                        ? GraphMetric.EARNINGS : GraphMetric.SPENDING);
                selection.addMetric(GraphMetric.CLICKS);
            }
        }
    }

    @Override
    protected boolean usesEventBus() {
        // There are no subscriber methods here; the data comes from the statistics cache rather
        // than from bus events.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only occupied slots are written, so an empty slot is simply absent when onCreate
        // restores.
        if (selection.getFirst() != null) {
            bundle.putSerializable(leftNodeStateKey, selection.getFirst());
        }
        if (selection.getSecond() != null) {
            bundle.putSerializable(centerNodeStateKey, selection.getSecond());
        }
        if (selection.getThird() != null) {
            bundle.putSerializable(rightNodeStateKey, selection.getThird());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before Jelly Bean, full screen is set with window flags; newer versions use the decor
        // view's system UI flag instead.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
