/*
 * Shows CountryItem entries as checkable rows, with each item holding its own selected flag. It
 * keeps the list it is given rather than a copy. visibleItems is either that list or a filtered
 * one set by CheckableListFilter, and counts, positions and bulk checks all use visibleItems. Row
 * clicks toggle through CheckableItemClickListener.
 */
package mobi.evraren.adcash.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import com.adcash.adcashapp.R;

import java.util.List;

import mobi.evraren.adcash.fragment.CountryItem;

public class CheckableListAdapter extends CheckableAdapter {

    /**
     * The caller's own list, so items added to it later appear here too, but only after
     * notifyDataSetChanged.
     */
    private final List<CountryItem> items;
    List<CountryItem> visibleItems;
    private Filter filter;

    public CheckableListAdapter(final List<CountryItem> items) {
        this.items = items;
        this.visibleItems = items;
    }

    /**
     * Touches only visible items; e.g. after filtering to 2 of 50 countries, uncheckAll changes at
     * most 2. Returns whether any item changed, and selection listeners are not notified.
     */
    private boolean setAllChecked(final boolean checked) {
        boolean dirty = false;

        for (CountryItem item : visibleItems) {
            if (item.isSelected() != checked) {
                item.setSelected(checked);
                dirty = true;
            }
        }

        notifyDataSetChanged();
        return dirty;
    }

    @Override
    public boolean checkAll() {
        return setAllChecked(true);
    }

    @Override
    public boolean uncheckAll() {
        return setAllChecked(false);
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created on first use and kept; it always searches the full list, not the filtered
            // one.
            filter = new CheckableListFilter(this, items);
        }

        return filter;
    }

    @Override
    public Object getItem(final int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions in visibleItems, so they shift when the filter changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CheckableViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.checkable_element, parent, false);

            holder = new CheckableViewHolder(this);
            holder.container = convertView.findViewById(R.id.container_checkable_element);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_checkable_element);
            holder.label = (TextView) convertView.findViewById(R.id.text_checkable_element);
            convertView.setTag(holder);
        } else {
            holder = (CheckableViewHolder) convertView.getTag();
        }

        Object item = getItem(position);
        if (item instanceof CountryItem) {
            CountryItem wrapper = (CountryItem) item;

            holder.checkBox.setChecked(wrapper.isSelected());
            holder.label.setText(wrapper.getCountry().getName());
            // Rebound on every call so a recycled row toggles the item it now shows.
            holder.container.setOnClickListener(new CheckableItemClickListener(this, wrapper));
        }

        return convertView;
    }

}
