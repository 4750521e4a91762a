/*
 * Posts a StatusCode built from the clicked menu item's id through the ManagerRegistry. The holder
 * is kept only for its context.
 */
package mobi.evraren.adcash.drawer;

import android.view.View;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.StatusCode;
import mobi.evraren.adcash.drawer.item.MenuItem;

class MenuClickListener implements View.OnClickListener {

    final MenuViewHolder viewHolder;
    final MenuItem item;

    MenuClickListener(MenuViewHolder viewHolder, MenuItem item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ManagerRegistry.getInstance(viewHolder.context)
                .post(new StatusCode(item.getId()));
    }
}
