/*
 * Runs the owning fragment's abstract onSaveChanges when the save-changes view is clicked.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

class SaveChangesClickListener implements View.OnClickListener {
    final CheckableListFragment fragment;

    SaveChangesClickListener(CheckableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSaveChanges();
    }
}
