/*
 * Lists campaign statuses as checkable rows, leaving out UNKNOWN, DELETED and ARCHIVED. The
 * checked state is not stored here: each bind asks the AdvertManager whether a status is active.
 * CampaignStatusClickListener changes it there and updates the row's checkbox directly.
 */
package mobi.evraren.adcash.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.adcash.adcashapp.R;

import java.util.ArrayList;
import java.util.List;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.adapter.CampaignAdapter;
import mobi.evraren.adcash.account.CampaignStatus;
import mobi.evraren.adcash.core.ManagerRegistry;

public class CampaignStatusAdapter extends BaseAdapter {

    /**
     * Used by CampaignStatusClickListener for its warning when no account is active.
     */
    static final ErrorLogger LOG = ErrorLogger.forClass(CampaignAdapter.class);
    final Context context;
    private final List<CampaignStatus> statuses;

    public CampaignStatusAdapter(final Context context) {
        this.context = context;
        // Filled once in enum order, so row positions follow CampaignStatus declaration order
        // without the three excluded values.
        this.statuses = new ArrayList<>();

        for (final CampaignStatus status : CampaignStatus.values()) {
            if ((status != CampaignStatus.UNKNOWN) &&
                    (status != CampaignStatus.DELETED) &&
                    (status != CampaignStatus.ARCHIVED)) {

                statuses.add(status);
            }
        }
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(final int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CampaignStatusViewHolder holder;

        // Recycling: a holder is created with each new view and fetched from the tag when a view
        // is reused.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.campaigns_status_element, parent, false);
            holder = new CampaignStatusViewHolder(this);
            holder.container = convertView.findViewById(R.id.container_campaign_status);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_campaign_status);
            holder.label = (TextView) convertView.findViewById(R.id.text_campaign_status);
            convertView.setTag(holder);
        } else {
            holder = (CampaignStatusViewHolder) convertView.getTag();
        }

        CampaignStatus status = (CampaignStatus) getItem(position);
        CheckBox checkBox = holder.checkBox;
        // Read from the AdvertManager on each bind, so a row scrolled back into view shows the
        // current state.
        checkBox.setChecked(ManagerRegistry.getInstance(context).getAdvertManager().isStatusActive(status));
        holder.label.setText(context.getString(status.getLabelResId()));
        // The listener gets this row's checkbox so it can update it without redrawing the list.
        holder.container.setOnClickListener(new CampaignStatusClickListener(this, status, checkBox));

        return convertView;
    }

}
