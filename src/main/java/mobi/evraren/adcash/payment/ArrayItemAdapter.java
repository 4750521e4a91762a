/*
 * Shows ZoneItem entries as checkable rows, with each item holding its own selected flag. The list
 * is copied once into an array. visibleItems points at that array or at a filtered subset set by
 * ArrayItemFilter, and every count, position and bulk check uses visibleItems. Row clicks go to
 * ArrayItemClickListener, which toggles the item and tells the registered SelectionListeners.
 */
package mobi.evraren.adcash.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import com.adcash.adcashapp.R;

import java.util.ArrayList;

import mobi.evraren.adcash.fragment.ZoneItem;

/**
 * The {@link ZoneItem} adapter class.
 */
public class ArrayItemAdapter extends CheckableAdapter {

    /**
     * Snapshot of the list passed in; later changes to that list are not seen here.
     */
    final ZoneItem[] items;
    /**
     * Package-visible so the filter can replace it; positions given to getItem index this array,
     * not items.
     */
    ZoneItem[] visibleItems;
    private Filter filter;

    public ArrayItemAdapter(final ArrayList<ZoneItem> items) {
        this.items = new ZoneItem[items.size()];
        items.toArray(this.items);
        this.visibleItems = this.items;
    }

    /**
     * Only visible items are touched; e.g. with a filter showing 3 of 10 zones, checkAll changes
     * at most those 3. Returns true if any item changed, but redraws either way and does not
     * notify SelectionListeners.
     */
    private boolean setAllChecked(final boolean checked) {
        boolean dirty = false;

        for (ZoneItem item : visibleItems) {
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
        return visibleItems.length;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused afterwards.
        if (filter == null) {
            filter = new ArrayItemFilter(this, items);
        }

        return filter;
    }

    @Override
    public Object getItem(final int position) {
        return visibleItems[position];
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids shift whenever the filter changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ArrayItemViewHolder holder;

        // Rows are recycled: a new view gets a holder stored as its tag, and a reused view gets it
        // back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.checkable_element, parent, false);

            holder = new ArrayItemViewHolder(this);
            holder.container = convertView.findViewById(R.id.container_checkable_element);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_checkable_element);
            holder.label = (TextView) convertView.findViewById(R.id.text_checkable_element);
            convertView.setTag(holder);
        } else {
            holder = (ArrayItemViewHolder) convertView.getTag();
        }

        Object item = getItem(position);
        if (item instanceof ZoneItem) {
            ZoneItem wrapper = (ZoneItem) item;

            holder.checkBox.setChecked(wrapper.isSelected());
            holder.label.setText(wrapper.getZone().getName());
            // A fresh listener is set on every bind so a recycled row toggles the item it now
            // shows.
            holder.container.setOnClickListener(new ArrayItemClickListener(this, wrapper));
        }

        return convertView;
    }

}
