package mobi.evraren.adcash.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings rows in the order they are added: a title, an optional subtitle and the listener a tap
 * on the row calls. The owner calls notifyDataSetChanged after changing the rows.
 */
public class SettingsAdapter extends RecyclerView.Adapter<RowViewHolder> {

    private final List<SettingsItem> items = new ArrayList<>();

    /**
     * Adds a row at the end; a null or empty subtitle hides the subtitle line.
     */
    public void addItem(String title, String subtitle, View.OnClickListener listener) {
        // No notify call here. The owner must call notifyDataSetChanged after adding.
        items.add(new SettingsItem(title, subtitle, listener));
    }

    /**
     * Removes every row.
     */
    public void clear() {
        // Like addItem, this does not notify.
        items.clear();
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
        SettingsItem item = items.get(position);
        holder.titleText.setText(item.title);
        // A null subtitle shows as empty text, and the line is hidden below.
        holder.subtitleText.setText(item.subtitle);
        holder.subtitleText.setVisibility(TextUtils.isEmpty(item.subtitle) ? View.GONE : View.VISIBLE);
        // Set on every bind, so a recycled row never keeps another row's listener. A null listener
        // leaves the row with no tap action.
        holder.itemView.setOnClickListener(item.listener);
    }

    private static class SettingsItem {
        final String title;
        final String subtitle;
        final View.OnClickListener listener;

        SettingsItem(String title, String subtitle, View.OnClickListener listener) {
            this.title = title;
            this.subtitle = subtitle;
            this.listener = listener;
        }
    }
}
