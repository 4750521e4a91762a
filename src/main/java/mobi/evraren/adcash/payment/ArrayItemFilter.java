/*
 * Filters the adapter's zone items by a case-insensitive substring of the zone name. The result is
 * published by swapping the adapter's visible array.
 */
package mobi.evraren.adcash.payment;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import mobi.evraren.adcash.fragment.ZoneItem;

public class ArrayItemFilter extends Filter {

    final ArrayItemAdapter adapter;
    private final ZoneItem[] items;

    ArrayItemFilter(final ArrayItemAdapter adapter, final ZoneItem[] items) {
        this.adapter = adapter;
        this.items = adapter.items;
    }

    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {
        FilterResults results = new FilterResults();

        // An empty or null constraint hands back the full array itself, not a copy.
        if (TextUtils.isEmpty(constraint)) {
            results.count = adapter.items.length;
            results.values = adapter.items;
        } else {
            List<ZoneItem> filteredItems = new ArrayList<>();
            for (ZoneItem item : items) {
                // Both sides are lower-cased; e.g. the constraint "ban" keeps a zone named "Top
                // Banner".
                if (item.getZone().getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                    filteredItems.add(item);
                }
            }

            results.count = filteredItems.size();
            results.values = filteredItems.toArray(new ZoneItem[filteredItems.size()]);
        }
        return results;
    }

    @Override
    protected void publishResults(final CharSequence constraint, final FilterResults results) {
        // Runs after performFiltering; the adapter then counts and indexes the new array.
        adapter.visibleItems = (ZoneItem[]) results.values;
        adapter.notifyDataSetChanged();
    }

}
