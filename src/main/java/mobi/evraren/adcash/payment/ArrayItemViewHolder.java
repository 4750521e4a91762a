/*
 * Holds the container, label and checkbox of one recycled zone row, so ArrayItemAdapter looks them
 * up once per inflated view.
 */
package mobi.evraren.adcash.payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ArrayItemViewHolder {

    final ArrayItemAdapter adapter;
    View container;
    TextView label;
    CheckBox checkBox;

    ArrayItemViewHolder(final ArrayItemAdapter adapter) {
        this.adapter = adapter;
    }

}
