/*
 * Base holder for every drawer row; the adapter builds one subclass per ItemType and passes each
 * row's item to bind.
 */
package mobi.evraren.adcash.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import mobi.evraren.adcash.drawer.item.DrawerItem;

public abstract class DrawerViewHolder<T extends DrawerItem> extends RecyclerView.ViewHolder {

    protected DrawerViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void bind(T item);
}
