/*
 * Switches the date range dialog to its end tab, checking it and showing only the end date picker.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

class EndTabClickListener implements View.OnClickListener {

    final DateRangePickerFragment fragment;

    EndTabClickListener(DateRangePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateTabSelection(false);
    }
}
