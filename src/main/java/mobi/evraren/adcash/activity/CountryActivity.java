/*
 * Lists countries on a searchable toolbar screen by hosting one CountryFragment built from the
 * intent's country list, and reacts to two bus events: a PayoutConfig logs the user out, and a
 * NetworkConnection switches between network-lost and network-restored messages.
 */
package mobi.evraren.adcash.activity;

import android.os.Bundle;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.evraren.adcash.core.types.NetworkConnection;
import mobi.evraren.adcash.core.types.PayoutConfig;
import mobi.evraren.adcash.fragment.CountryFragment;

public class CountryActivity extends SearchToolbarActivity {

    public static final String EXTRA_COUNTRIES_KEY = CountryActivity.class.getPackage().getName() + ".EXTRA_COUNTRIES";

    private static final String FRAGMENT_TAG_COUNTRIES = CountryActivity.class.getPackage().getName() + ".FRAGMENT_TAG_COUNTRIES";

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onAuthenticationErrorEvent(PayoutConfig payoutConfig) {
        logoutToLogin();
    }

    @Subscribe
    public void onNetworkConnectionEvent(NetworkConnection networkConnection) {
        // A null event is ignored; otherwise the enabled flag picks which message to show.
        if (networkConnection != null) {
            if (networkConnection.isEnabled()) {
                showNetworkRestoredMessage();
            } else {
                showNetworkLostMessage();
            }
        }
    }

    @Override
    protected int getScreenTitle() {
        return R.string.label_countries;
    }

    @Override
    protected int getItemType() {
        return 1001;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UI
        super.onCreate(savedInstanceState);

        // fragments
        Serializable countriesList = getIntent().getSerializableExtra(EXTRA_COUNTRIES_KEY);
        // Unlike the zone screen, a missing or non-ArrayList extra reaches CountryFragment as null
        // rather than as an empty list.
        addFragmentIfAbsent(R.id.container_fragment, CountryFragment.newInstance(countriesList instanceof ArrayList ? (ArrayList) countriesList : null), FRAGMENT_TAG_COUNTRIES);
    }
}
