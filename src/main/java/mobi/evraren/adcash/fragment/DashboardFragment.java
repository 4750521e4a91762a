/*
 * Dashboard screen that stacks a funds fragment above a statistics fragment and shows a floating
 * button that opens the graph screen. The two children are added through the child fragment
 * manager once the host activity is created. After that, bus events drive the button's visibility.
 * A PayoutSummary event hides it, and a PaymentEvent shows or hides it according to its success
 * flag.
 */
package mobi.evraren.adcash.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adcash.adcashapp.R;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;

import mobi.evraren.adcash.core.types.PaymentEvent;
import mobi.evraren.adcash.core.types.PayoutSummary;

public class DashboardFragment extends EventBusFragment {

    /**
     * The tags let addFragments find children that the child fragment manager has already
     * restored.
     */
    private static final String fundsFragmentTag = DashboardFragment.class
            .getPackage().getName() + ".FRAGMENT_TAG_FUNDS";

    private static final String statisticsFragmentTag = DashboardFragment.class
            .getPackage().getName() + ".FRAGMENT_TAG_STATISTICS";

    private FloatingActionButton fab;

    /**
     * Only children the manager does not already hold are added, so a re-created dashboard does
     * not stack duplicates. One transaction is begun lazily and committed only if something was
     * added.
     */
    private void addFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fundsFragment = fragmentManager.findFragmentByTag(fundsFragmentTag);
        Fragment statisticsFragment = fragmentManager
                .findFragmentByTag(statisticsFragmentTag);
        FragmentTransaction transaction = null;
        if (fundsFragment == null) {
            transaction = fragmentManager.beginTransaction();
            fundsFragment = FundsFragment.newInstance();
            transaction.add(R.id.container_top_fragment, fundsFragment,
                    fundsFragmentTag);
        }
        if (statisticsFragment == null) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            statisticsFragment = StatisticsFragment.newInstance();
            transaction.add(R.id.container_bottom_fragment,
                    statisticsFragment, statisticsFragmentTag);
        }
        if (transaction != null) {
            transaction.commit();
        }
    }

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.latest_statistics_fragment,
                container, false);

        fab = (FloatingActionButton) view
                .findViewById(R.id.fab_statistics_graph);

        fab.setOnClickListener(new LaunchGraphClickListener(this));
        return view;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Children are added here, after onCreateView has inflated the layout holding the top and
        // bottom containers.
        addFragments();
    }

    /**
     * fab is assigned in onCreateView, so the null checks here and below ignore events that arrive
     * before the view exists.
     */
    @Subscribe
    public void onLoadStatisticsEvent(PayoutSummary summary) {
        if (fab != null) {
            fab.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onStatisticsEvent(PaymentEvent event) {
        if (fab != null) {
            /**
             * Statistics button should be displayed only if summary data was
             * obtained successfully. If request failed then the button should
             * be hidden.
             */
            if (event.isSuccess()) {
                fab.setVisibility(View.VISIBLE);
            } else {
                fab.setVisibility(View.INVISIBLE);
            }
        }
    }

}
