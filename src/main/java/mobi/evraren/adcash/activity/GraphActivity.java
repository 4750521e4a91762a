/*
 * Hosts a single StatisticsGraphFragment in a plain fragment layout, and logs the user out when a
 * PayoutConfig arrives on the Otto bus.
 */
package mobi.evraren.adcash.activity;

import android.os.Bundle;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import mobi.evraren.adcash.core.types.PayoutConfig;
import mobi.evraren.adcash.fragment.StatisticsGraphFragment;

public class GraphActivity extends BaseActivity {

    private static final String FRAGMENT_TAG_GRAPH = GraphActivity.class.getPackage().getName() + ".FRAGMENT_TAG_GRAPH";

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onAuthenticationErrorEvent(PayoutConfig payoutConfig) {
        logoutToLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UI
        super.onCreate(savedInstanceState);
        // This layout must supply container_fragment, which the graph fragment is added into
        // below.
        setContentView(R.layout.fragment_activity);

        // fragments
        addFragmentIfAbsent(R.id.container_fragment, StatisticsGraphFragment.newInstance(), FRAGMENT_TAG_GRAPH);
    }
}
