/*
 * Toggles one zone item's selection when its row is clicked, then redraws the list and tells the
 * adapter's selection listeners, in that order.
 */
package mobi.evraren.adcash.payment;

import android.view.View;

import mobi.evraren.adcash.fragment.ZoneItem;

class ArrayItemClickListener implements View.OnClickListener {

    final ArrayItemAdapter adapter;
    final ZoneItem item;

    ArrayItemClickListener(final ArrayItemAdapter adapter, final ZoneItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        item.setSelected(!item.isSelected());
        adapter.notifyDataSetChanged();
        adapter.notifyListeners();
    }

}
