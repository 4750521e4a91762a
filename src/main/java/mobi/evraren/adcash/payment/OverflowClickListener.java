/*
 * Posts a PageSize carrying the clicked overflow item's key through ManagerRegistry.
 */
package mobi.evraren.adcash.payment;

import android.view.View;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.PageSize;
import mobi.evraren.adcash.fragment.OverflowDialogFragment.OverflowItem;

class OverflowClickListener implements View.OnClickListener {

    final OverflowAdapter adapter;

    final Object item;

    OverflowClickListener(OverflowAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The cast relies on OverflowAdapter creating this listener only for OverflowItem entries.
        ManagerRegistry.getInstance(adapter.context).post(new PageSize(((OverflowItem) item).getItemKey()));
    }
}
