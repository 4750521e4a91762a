/*
 * Lets the user build a list of campaign zones. newInstance stores the starting list in the
 * arguments, onCreate wraps it in a CampaignZoneAdapter, and onCreateView attaches that adapter
 * and a ZoneEntryClickListener to the entry button. The listener reads zoneIdInput and zoneAdapter
 * directly, so they stay package-private. A PayoutStatus event on the bus ends the screen and
 * returns every zone in the adapter to the calling activity.
 */
package mobi.evraren.adcash.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.activity.ZonesActivity;
import mobi.evraren.adcash.adapter.CampaignZoneAdapter;
import mobi.evraren.adcash.core.types.PayoutStatus;
import mobi.evraren.adcash.account.Zone;

public class ZoneSelectionFragment extends EventBusFragment {
    static final ErrorLogger log = ErrorLogger.forClass(ZoneSelectionFragment.class);
    private static final String argZones = ZoneSelectionFragment.class.getPackage().getName() + ".ARG_ZONES";
    /**
     * Resolves to "mobi.evraren.adcash.fragment.FRAGMENT_TAG_ERROR"; ZoneEntryClickListener shows
     * its invalid-ID dialog under this tag.
     */
    static final String fragmentTagError = ZoneSelectionFragment.class.getPackage().getName() + ".FRAGMENT_TAG_ERROR";
    EditText zoneIdInput;
    CampaignZoneAdapter zoneAdapter;
    private View entryButton;

    /**
     * The list is stored under argZones and read back in onCreate(Bundle), so the same list object may be
     * what the adapter edits.
     */
    public static ZoneSelectionFragment newInstance(ArrayList<Zone> selectedZones) {
        ZoneSelectionFragment fragment = new ZoneSelectionFragment();
        Bundle args = new Bundle();
        // A null list is stored as is; onCreate then fails its instanceof check and starts from an
        // empty list.
        args.putSerializable(argZones, selectedZones);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_campaign_zone_selection, container, false);
        this.zoneIdInput = (EditText) rootView.findViewById(R.id.edit_text_campaign_zone_id);
        this.entryButton = rootView.findViewById(R.id.image_campaign_zone_entry_button);
        RecyclerView zonesRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_view_campaign_zones);
        zonesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // zoneAdapter is built in onCreate(Bundle), which must run before this view-creating method or
        // the recycler gets a null adapter.
        zonesRecycler.setAdapter(this.zoneAdapter);
        this.entryButton.setOnClickListener(new ZoneEntryClickListener(this));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a fragment built without them has none to read
        // here.
        Bundle args = getArguments();
        Serializable zonesValue = args.getSerializable(argZones);
        if (zonesValue instanceof ArrayList) {
            // Only the raw ArrayList type is checked; the elements are taken to be Zone.
            this.zoneAdapter = new CampaignZoneAdapter((ArrayList<Zone>) zonesValue);
        } else {
            this.zoneAdapter = new CampaignZoneAdapter(new ArrayList<Zone>());
        }
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onBackEvent(PayoutStatus back) {
        Activity activity = getActivity();
        Intent responseIntent = new Intent();
        ArrayList<ZoneItem> zoneItemList = new ArrayList<ZoneItem>();
        // Every zone is wrapped with selected set to true, whether it came with the starting list
        // or was added on this screen.
        for (Zone zone : zoneAdapter.getZones()) zoneItemList.add(new ZoneItem(zone, true));
        responseIntent.putExtra(ZonesActivity.EXTRA_ZONES, zoneItemList);
        // RESULT_OK is set for any back event, even when the list is empty.
        activity.setResult(Activity.RESULT_OK, responseIntent);
        activity.finish();
    }
}
