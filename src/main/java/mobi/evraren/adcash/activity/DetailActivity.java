/*
 * Shows statistics for one site, app or campaign: it reads a title, a numeric id and a Scope from
 * the intent, derives the matching ZoneType, and stacks a FilterFragment above a
 * DetailedStatisticsFragment. Both fragments get the same id and scope, and only the filter also
 * gets the zone type. PayoutConfig events log the user out, NetworkConnection events show lost or
 * restored messages, and the home arrow simply finishes.
 */
package mobi.evraren.adcash.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import mobi.evraren.adcash.core.ZoneType;
import mobi.evraren.adcash.account.Scope;
import mobi.evraren.adcash.core.types.NetworkConnection;
import mobi.evraren.adcash.core.types.PayoutConfig;
import mobi.evraren.adcash.fragment.DetailedStatisticsFragment;
import mobi.evraren.adcash.fragment.FilterFragment;

public class DetailActivity extends BaseActivity {

    /**
     * The three extras below are all read in onCreate; the id-type extra must hold a Scope value.
     */
    public static final String EXTRA_TITLE_KEY = DetailActivity.class.getPackage().getName() + ".EXTRA_TITLE";
    public static final String EXTRA_QUERY_ID_KEY = DetailActivity.class.getPackage().getName() + ".EXTRA_QUERY_ID";
    public static final String EXTRA_QUERY_ID_TYPE_KEY = DetailActivity.class.getPackage().getName() + ".EXTRA_QUERY_ID_TYPE";

    private static final String FRAGMENT_TAG_FILTER = DetailActivity.class.getPackage().getName() + ".FRAGMENT_TAG_FILTER";
    private static final String FRAGMENT_TAG_DETAILED_STATISTICS = DetailActivity.class.getPackage().getName() + ".FRAGMENT_TAG_DETAILED_STATISTICS";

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
        // Null events are ignored; the enabled flag chooses between the restored and lost
        // messages.
        if (networkConnection != null) {
            if (networkConnection.isEnabled()) {
                showNetworkRestoredMessage();
            } else {
                showNetworkLostMessage();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UI
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upper_lower_fragment_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // extras
        String title = getIntent().getStringExtra(EXTRA_TITLE_KEY);
        // An absent id arrives as -1, which is passed unchanged to both fragments.
        long queryId = getIntent().getLongExtra(EXTRA_QUERY_ID_KEY, -1L);
        Scope scope = (Scope) getIntent().getSerializableExtra(EXTRA_QUERY_ID_TYPE_KEY);
        ZoneType zoneType;
        // Maps each Scope to its plural ZoneType, for example APP gives APPS; any other scope
        // leaves zoneType null for FilterFragment.
        switch (scope) {
            case SITE:
                zoneType = ZoneType.SITES;
                break;
            case APP:
                zoneType = ZoneType.APPS;
                break;
            case CAMPAIGN:
                zoneType = ZoneType.CAMPAIGNS;
                break;
            default:
                zoneType = null;
                break;
        }

        // A null or empty title keeps whatever title the action bar already has.
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }

        // fragments
        addFragmentIfAbsent(R.id.container_bottom_fragment, DetailedStatisticsFragment.newInstance(queryId, scope), FRAGMENT_TAG_DETAILED_STATISTICS);
        addFragmentIfAbsent(R.id.container_top_fragment, FilterFragment.newInstance(queryId, scope, zoneType), FRAGMENT_TAG_FILTER);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes the screen directly, unlike the zone screen, which posts an event
                // instead.
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
