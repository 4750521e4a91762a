/*
 * Click handler bound to one metric toggle of StatisticsGraphFragment. On each click it looks up
 * the active session account, and without one it shows the error view. Otherwise it shows the
 * content, adds or removes its metric in the fragment's shared selection, then refreshes the
 * toggles and redraws the chart.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.AccountBase;

/**
 * Toggles a metric on the graph.
 * <p/>
 * If no account is selected then the error view is shown instead.
 */
class MetricClickListener implements View.OnClickListener {
    final StatisticsGraphFragment statisticsFragment;
    private final GraphMetric metric;

    MetricClickListener(final StatisticsGraphFragment statisticsFragment,
                        final GraphMetric metric) {
        this.statisticsFragment = statisticsFragment;
        this.metric = metric;
    }

    @Override
    public void onClick(final View clickView) {
        final ManagerRegistry manager = ManagerRegistry.getInstance(
                statisticsFragment.getActivity());
        final AccountBase account = manager.getSessionManager().getActiveAccount();
        if (account != null) {
            statisticsFragment.showContent();
            if (statisticsFragment.selection.isSelected(metric)) {
                statisticsFragment.selection.removeMetric(metric);
                statisticsFragment.updateCheckedState();
                statisticsFragment.updateChart();
            } else {
                // addMetric fills the first empty slot and does nothing when all three are taken,
                // so the metric can stay unselected.
                statisticsFragment.selection.addMetric(metric);
                statisticsFragment.updateCheckedState();
                statisticsFragment.updateChart();
            }
        } else {
            statisticsFragment.showError();
        }
    }
}
