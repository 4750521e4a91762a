/*
 * Click listener for the zones text that opens the zone picker with request code 1000, which
 * FilterFragment.onActivityResult handles. Campaigns get CampaignZonesActivity with only the
 * selected zones as a list of Zone. Other scopes get ZonesActivity with the fragment's whole
 * id-to-ZoneItem map, selection flags included.
 */
package mobi.evraren.adcash.fragment;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import mobi.evraren.adcash.activity.CampaignZonesActivity;
import mobi.evraren.adcash.activity.ZonesActivity;
import mobi.evraren.adcash.account.Scope;
import mobi.evraren.adcash.account.Zone;

class ZonesClickListener implements View.OnClickListener {
    final FilterFragment fragment;

    ZonesClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.entityType == Scope.CAMPAIGN) {
            Intent intent = new Intent(this.fragment.getActivity(), CampaignZonesActivity.class);

            ArrayList<Zone> zones = new ArrayList<Zone>();
            for (ZoneItem zone : fragment.zoneItems.values()) {
                if (zone.isSelected()) {
                    zones.add(zone.getZone());
                }
            }

            intent.putExtra(CampaignZonesActivity.EXTRA_CAMPAIGN_ZONES_KEY, zones);
            // The result is read back only when the returned extra is an ArrayList of ZoneItem,
            // and it is then keyed by zone id.
            fragment.startActivityForResult(intent, 1000);
        } else {
            Intent intent = new Intent(this.fragment.getActivity(), ZonesActivity.class);
            intent.putExtra(ZonesActivity.EXTRA_ZONES, fragment.zoneItems);
            fragment.startActivityForResult(intent, 1000);
        }
    }
};
