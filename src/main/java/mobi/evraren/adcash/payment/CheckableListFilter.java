/*
 * Narrows the adapter's country list to names containing the typed text, ignoring case. The result
 * is handed back by replacing the adapter's visibleItems.
 */
package mobi.evraren.adcash.payment;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import mobi.evraren.adcash.fragment.CountryItem;

public class CheckableListFilter extends Filter {

    final CheckableListAdapter adapter;
    private final List<CountryItem> items;

    CheckableListFilter(final CheckableListAdapter adapter, final List<CountryItem> items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {
        FilterResults results = new FilterResults();

        // An empty or null constraint returns the full list itself rather than a copy.
        if (TextUtils.isEmpty(constraint)) {
            results.count = items.size();
            results.values = items;
        } else {
            List<CountryItem> filteredItems = new ArrayList<>();
            for (CountryItem item : items) {
                // Both sides are lower-cased; e.g. "land" matches both "Finland" and "Iceland".
                if (item.getCountry().getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                    filteredItems.add(item);
                }
            }

            results.count = filteredItems.size();
            results.values = filteredItems;
        }

        return results;
    }

    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {
        // Applied after filtering finishes; the adapter's count and positions then follow the new
        // list.
        adapter.visibleItems = (ArrayList<CountryItem>) results.values;
        adapter.notifyDataSetChanged();
    }

}
