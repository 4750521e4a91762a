/*
 * Binds a section label row. The inflated root view is itself the TextView, so the constructor
 * casts it directly.
 */
package mobi.evraren.adcash.drawer;

import android.view.View;
import android.widget.TextView;

import mobi.evraren.adcash.drawer.item.LabelItem;

public class LabelViewHolder<T extends LabelItem> extends DrawerViewHolder<T> {

    private TextView labelText;

    public LabelViewHolder(View view) {
        super(view);
        labelText = (TextView) view;
    }

    @Override
    protected void bind(T item) {
        labelText.setText(item.getTitle());
    }
}
