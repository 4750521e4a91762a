/*
 * Switches the date range dialog to its start tab, checking it and showing only the start date
 * picker.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

class StartTabClickListener implements View.OnClickListener {

    final DateRangePickerFragment fragment;

    StartTabClickListener(DateRangePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateTabSelection(true);
    }
}
