package mobi.evraren.adcash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

/**
 * Puts a hint row before the rows of another spinner adapter: position 0 is the hint, whose item
 * is null, and position n is the wrapped adapter's position n - 1.
 */
public class HintSpinnerAdapter extends BaseAdapter {

    private final SpinnerAdapter adapter;
    private final int hintLayout;
    private final Context context;

    /**
     * @param adapter    the rows after the hint
     * @param hintLayout the layout of the hint row
     */
    public HintSpinnerAdapter(SpinnerAdapter adapter, int hintLayout, Context context) {
        this.adapter = adapter;
        this.hintLayout = hintLayout;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One extra row for the hint.
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Callers must treat a null item as "nothing chosen".
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions here, so the wrapped adapter's ids are never used.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The hint row is never handed back for recycling, so the wrapped adapter gets only its
        // own rows.
        return position == 0 ? IGNORE_ITEM_VIEW_TYPE : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The hint is inflated fresh each time and convertView is ignored for it, so a wrapped
        // row's view is never reused as the hint.
        return position == 0 ? LayoutInflater.from(context).inflate(hintLayout, parent, false)
                : adapter.getView(position - 1, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return position == 0 ? LayoutInflater.from(context).inflate(hintLayout, parent, false)
                : adapter.getDropDownView(position - 1, convertView, parent);
    }
}
