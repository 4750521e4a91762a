/*
 * Keeps the container, checkbox and label of one recycled campaign status row, so
 * CampaignStatusAdapter finds them once per inflated view.
 */
package mobi.evraren.adcash.payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class CampaignStatusViewHolder {

    final CampaignStatusAdapter adapter;
    View container;
    CheckBox checkBox;
    TextView label;

    CampaignStatusViewHolder(final CampaignStatusAdapter adapter) {
        this.adapter = adapter;
    }

}
