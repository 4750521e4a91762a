package mobi.evraren.adcash.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.evraren.adcash.account.Zone;

/**
 * Rows of the zones entered for a campaign, each with the zone's name.
 */
public class CampaignZoneAdapter extends RecyclerView.Adapter<RowViewHolder> {

    private final ArrayList<Zone> zones;

    /**
     * @param zones the list shown; zones added through {@link #addZone(Zone)} go into this list
     */
    public CampaignZoneAdapter(ArrayList<Zone> zones) {
        // The list is not copied. Changes made by the caller without a notify call leave the rows
        // stale.
        this.zones = zones;
    }

    /**
     * @return true when a zone with this id is listed
     */
    public boolean containsZone(long zoneId) {
        // Linear scan by id. addZone does not reject duplicates, so callers check here first.
        for (Zone zone : zones) {
            if (zone.getId() == zoneId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a zone row at the end.
     */
    public void addZone(Zone zone) {
        zones.add(zone);
        // Only the new last position is notified.
        notifyItemInserted(zones.size() - 1);
    }

    /**
     * @return the listed zones
     */
    public List<Zone> getZones() {
        // The same list the rows are drawn from, not a copy.
        return zones;
    }

    @Override
    public int getItemCount() {
        return zones.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        holder.titleText.setText(zones.get(position).getName());
        // Zones have no subtitle, so the line is hidden on every bind.
        holder.subtitleText.setVisibility(View.GONE);
    }
}
