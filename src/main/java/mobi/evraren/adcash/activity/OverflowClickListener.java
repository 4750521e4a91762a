/*
 * Handles clicks on the toolbar's overflow image by posting a PageIndex event, built from the
 * hosting activity's item type, to the shared ManagerRegistry bus.
 */
package mobi.evraren.adcash.activity;

import android.view.View;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.PageIndex;

class OverflowClickListener implements View.OnClickListener {

    final SearchToolbarActivity activity;

    OverflowClickListener(SearchToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ManagerRegistry registry = ManagerRegistry.getInstance(activity);
        registry.post(new PageIndex(activity.getItemType()));
    }
}
