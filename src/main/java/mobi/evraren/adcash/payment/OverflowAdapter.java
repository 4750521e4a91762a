/*
 * Backs a list of overflow menu entries with a fixed OverflowItem array: each row shows an item's
 * label, and tapping the label posts a PageSize built from that item's key via
 * OverflowClickListener. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package mobi.evraren.adcash.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.fragment.OverflowDialogFragment.OverflowItem;

public class OverflowAdapter extends BaseAdapter {

    private final OverflowItem[] items;

    /**
     * Package-visible so OverflowClickListener can reach ManagerRegistry with it; inflation uses
     * the parent's context instead.
     */
    final Context context;

    public OverflowAdapter(Context context, OverflowItem[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so the third entry has id 2.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.overflow_element, parent, false);

            viewHolder = new ViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.text_overflow_element_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Object item = getItem(position);
        // Only OverflowItem entries are bound; a fresh listener replaces the old one on each bind,
        // so a recycled row posts the key of the item it now shows.
        if (item instanceof OverflowItem) {
            viewHolder.titleView.setText(((OverflowItem) item).getLabel());
            viewHolder.titleView.setOnClickListener(new OverflowClickListener(this, item));
        }

        return convertView;
    }
}
