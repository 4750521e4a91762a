/*
 * Keeps the container, label and checkbox of one recycled country row, so CheckableListAdapter
 * looks them up once per inflated view.
 */
package mobi.evraren.adcash.payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class CheckableViewHolder {

    final CheckableListAdapter adapter;
    View container;
    TextView label;
    CheckBox checkBox;

    CheckableViewHolder(final CheckableListAdapter adapter) {
        this.adapter = adapter;
    }

}
