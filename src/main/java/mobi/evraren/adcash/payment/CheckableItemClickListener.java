/*
 * Toggles one country item's selection on a row click, then refreshes the list and notifies the
 * adapter's selection listeners, in that order.
 */
package mobi.evraren.adcash.payment;

import android.view.View;

import mobi.evraren.adcash.fragment.CountryItem;

class CheckableItemClickListener implements View.OnClickListener {

    final CheckableListAdapter owner;
    final CountryItem item;

    CheckableItemClickListener(final CheckableListAdapter owner, final CountryItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        item.setSelected(!item.isSelected());
        owner.notifyDataSetChanged();
        owner.notifyListeners();
    }

}
