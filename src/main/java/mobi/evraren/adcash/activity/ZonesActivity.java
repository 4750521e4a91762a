package mobi.evraren.adcash.activity;

import android.os.Bundle;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.HashMap;

import mobi.evraren.adcash.core.types.NetworkConnection;
import mobi.evraren.adcash.core.types.PayoutConfig;
import mobi.evraren.adcash.fragment.ZonesFragment;

/**
 * Zone picker screen with a search toolbar, fed the selected zones as a HashMap extra. The picked
 * zones come back as an ArrayList under the same key.
 */
public class ZonesActivity extends SearchToolbarActivity {

    /**
     * One key both ways: the selected zones come in as a HashMap, and the picked zones go back as
     * an ArrayList.
     */
    public static final String EXTRA_ZONES = ZonesActivity.class.getPackage().getName() + ".EXTRA_ZONES";

    private static final String FRAGMENT_TAG_ZONES = ZonesActivity.class.getPackage().getName() + ".FRAGMENT_TAG_ZONES";

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    /**
     * The session ended: back to login.
     */
    @Subscribe
    public void onAuthenticationErrorEvent(PayoutConfig payoutConfig) {
        logoutToLogin();
    }

    /**
     * Tells the user when the connection is lost or back.
     */
    @Subscribe
    public void onNetworkConnectionEvent(NetworkConnection networkConnection) {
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
        return R.string.label_zones;
    }

    @Override
    protected int getItemType() {
        return 1000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UI
        super.onCreate(savedInstanceState);

        // fragments
        Serializable zones = getIntent().getSerializableExtra(EXTRA_ZONES);
        // A missing extra or any value that is not a HashMap reaches ZonesFragment as null.
        addFragmentIfAbsent(R.id.container_fragment, ZonesFragment.newInstance(zones instanceof HashMap ? (HashMap) zones : null), FRAGMENT_TAG_ZONES);
    }
}
