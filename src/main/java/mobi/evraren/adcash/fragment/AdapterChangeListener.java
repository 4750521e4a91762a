/*
 * Turns every selection change reported to this SelectionListener into showing the owning
 * fragment's save-changes button.
 */
package mobi.evraren.adcash.fragment;

import mobi.evraren.adcash.payment.SelectionListener;

class AdapterChangeListener implements SelectionListener {
    final CheckableListFragment fragment;

    AdapterChangeListener(CheckableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        fragment.setSaveChangesVisible(true);
    }
}
