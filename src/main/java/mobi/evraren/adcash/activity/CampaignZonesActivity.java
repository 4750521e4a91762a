/*
 * Shows a toolbar screen hosting one ZoneSelectionFragment, fed with the zone list passed in the
 * launching intent. Going back, by the back key or the toolbar home arrow, does not finish the
 * activity itself but posts a new PayoutStatus through ManagerRegistry, and any PayoutConfig
 * received on the Otto bus logs the user out.
 */
package mobi.evraren.adcash.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.PayoutConfig;
import mobi.evraren.adcash.core.types.PayoutStatus;
import mobi.evraren.adcash.fragment.ZoneSelectionFragment;

public class CampaignZonesActivity extends BaseActivity {

    /**
     * Intent extra read in onCreate; callers should put an ArrayList here, since any other value
     * is replaced by an empty list.
     */
    public static final String EXTRA_CAMPAIGN_ZONES_KEY = CampaignZonesActivity.class.getPackage().getName() + ".EXTRA_CAMPAIGN_ZONES";

    private static final String FRAGMENT_TAG_ZONES = CampaignZonesActivity.class.getPackage().getName() + ".FRAGMENT_TAG_CAMPAIGN_ZONES";

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onAuthenticationErrorEvent(PayoutConfig payoutConfig) {
        logoutToLogin();
    }

    @Override
    public void onBackPressed() {
        ManagerRegistry.getInstance(this).post(new PayoutStatus());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UI
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar_fragment_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.findViewById(R.id.image_logo).setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.label_zones);

        // fragments
        ArrayList emptyZoneList = new ArrayList<>();
        Serializable zoneList = getIntent().getSerializableExtra(EXTRA_CAMPAIGN_ZONES_KEY);
        // A missing extra, or one of another type, falls back to the empty list, so the fragment
        // never receives null; for example, a LinkedList extra yields zero zones.
        addFragmentIfAbsent(R.id.container_fragment, ZoneSelectionFragment.newInstance(zoneList instanceof ArrayList ? (ArrayList) zoneList : emptyZoneList), FRAGMENT_TAG_ZONES);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Consumes the home arrow by posting an event rather than finishing here.
                ManagerRegistry.getInstance(this).post(new PayoutStatus());
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
