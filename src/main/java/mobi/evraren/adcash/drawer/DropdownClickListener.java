package mobi.evraren.adcash.drawer;

import android.view.View;

import mobi.evraren.adcash.core.ManagerRegistry;

/**
 * Asks the session manager to toggle the dropdown instead of changing the adapter's mode here.
 */
class DropdownClickListener implements View.OnClickListener {

    final HeaderViewHolder holder;

    DropdownClickListener(HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ManagerRegistry.getInstance(holder.context).getSessionManager().toggleDropdown();
    }
}
