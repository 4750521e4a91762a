/*
 * Keeps its own list of campaigns and binds each one to a shared RowViewHolder: the campaign's
 * name as the title, its status label resource as the subtitle, and a DetailClickListener with the
 * CAMPAIGN scope. Calling setCampaigns replaces the whole list and redraws every row.
 */
package mobi.evraren.adcash.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mobi.evraren.adcash.account.Campaign;
import mobi.evraren.adcash.account.Scope;

/**
 * Rows of an advertiser's campaigns, each with its name and status; tapping a row opens the
 * detailed statistics of that campaign.
 */
public class CampaignAdapter extends RecyclerView.Adapter<RowViewHolder> {

    private final Context context;
    private final List<Campaign> campaigns = new ArrayList<>();

    public CampaignAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows with the given campaigns.
     */
    public void setCampaigns(Collection<Campaign> campaigns) {
        this.campaigns.clear();
        // addAll copies the references into this adapter's own list, so later changes to the
        // caller's collection do not reach the rows until setCampaigns runs again.
        this.campaigns.addAll(campaigns);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Campaign campaign = campaigns.get(position);
        holder.titleText.setText(campaign.getName());
        holder.subtitleText.setText(campaign.getStatus().getLabelResId());
        // Holders are recycled, so each bind sets a new listener, and the listener set last
        // decides which campaign the row opens.
        holder.itemView.setOnClickListener(new DetailClickListener(context, campaign.getId(), campaign.getName(), Scope.CAMPAIGN));
    }
}
