/*
 * Caches a row's title view in its tag so OverflowAdapter.getView can rebind recycled rows without
 * findViewById.
 */
package mobi.evraren.adcash.payment;

import android.widget.TextView;

class ViewHolder {

    TextView titleView;

    final OverflowAdapter adapter;

    ViewHolder(OverflowAdapter adapter) {
        this.adapter = adapter;
    }
}
