/*
 * Checkable list of zones. The zones arrive as a serialized list argument and feed an
 * ArrayItemAdapter. On save, the list is returned to the activity under ZonesActivity.EXTRA_ZONES
 * with RESULT_OK, and the activity is finished. The zones field is the shared state between
 * adapter and result.
 */
package mobi.evraren.adcash.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import mobi.evraren.adcash.activity.ZonesActivity;
import mobi.evraren.adcash.payment.ArrayItemAdapter;
import mobi.evraren.adcash.payment.CheckableAdapter;
import mobi.evraren.adcash.core.types.AccountAddress;
import mobi.evraren.adcash.core.types.PageIndex;
import mobi.evraren.adcash.core.types.PageSize;

public class ZonesFragment extends CheckableListFragment {

    /**
     * Starts empty, so nothing is listed when no zones argument was given.
     */
    private ArrayList<ZoneItem> zones = new ArrayList<ZoneItem>();

    private static final String ARG_ZONES = ZonesFragment.class.getPackage().getName() + ".ARG_ZONES";

    public static ZonesFragment newInstance(HashMap<Long, ZoneItem> zones) {
        ZonesFragment fragment = new ZonesFragment();
        if (zones != null) {
            Bundle arguments = new Bundle();
            // Only the map's values are kept, in HashMap iteration order, which is not defined,
            // and the Long keys are dropped. A null map gives no arguments at all.
            arguments.putSerializable(ARG_ZONES, new ArrayList<ZoneItem>(zones.values()));
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    protected void onSaveChanges() {
        Intent data = new Intent();
        // Returns the zones list itself, so the result reflects the selected flags its items hold
        // when save is pressed.
        data.putExtra(ZonesActivity.EXTRA_ZONES, zones);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public CheckableAdapter createAdapter() {
        // The adapter gets this list instance directly, not a copy.
        return new ArrayItemAdapter(zones);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable(ARG_ZONES);
            // A missing value, or a value that is not an ArrayList, leaves the empty default in
            // place.
            if (serializable instanceof ArrayList) {
                zones = (ArrayList<ZoneItem>) serializable;
            }
        }
    }


    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Subscribe
    @Override
    public void onOverflowEvent(PageIndex pageIndex) {
        // only the overflow event with index 1000 reaches the parent handler
        if (pageIndex.getIndex() == 1000) {
            super.onOverflowEvent(pageIndex);
        }
    }

    @Subscribe
    @Override
    public void onOverflowItemClickEvent(PageSize itemClick) {
        super.onOverflowItemClickEvent(itemClick);
    }

    @Subscribe
    @Override
    public void onSearchEvent(AccountAddress query) {
        super.onSearchEvent(query);
    }
}
