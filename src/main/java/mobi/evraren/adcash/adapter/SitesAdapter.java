package mobi.evraren.adcash.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.evraren.adcash.account.FlaggedCampaign;
import mobi.evraren.adcash.account.Scope;
import mobi.evraren.adcash.account.TaggedCampaign;

/**
 * Rows of a publisher's sites and apps, each with its name and address; tapping a row opens the
 * detailed statistics of that site or app.
 */
public class SitesAdapter extends RecyclerView.Adapter<RowViewHolder> {

    private final Context context;

    /**
     * Sites and apps (an app is a {@link TaggedCampaign}) in the order they were added.
     */
    private final List<FlaggedCampaign> items = new ArrayList<>();

    public SitesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Removes every row.
     */
    public void clear() {
        items.clear();
        // A full refresh, since every position is gone.
        notifyDataSetChanged();
    }

    /**
     * Adds a site row at the end.
     */
    public void add(FlaggedCampaign site) {
        items.add(site);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Adds an app row at the end.
     */
    public void addApp(TaggedCampaign app) {
        // Apps share the list with sites. The kind is told apart only at bind time by their type.
        add(app);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        FlaggedCampaign item = items.get(position);
        // Anything that is not a TaggedCampaign is opened as a site.
        Scope scope = item instanceof TaggedCampaign ? Scope.APP : Scope.SITE;
        holder.titleText.setText(item.getName());
        holder.subtitleText.setText(item.getUrl());
        // The listener is rebuilt on each bind, because a recycled row may have held another item.
        holder.itemView.setOnClickListener(new DetailClickListener(context, item.getId(), item.getName(), scope));
    }
}
