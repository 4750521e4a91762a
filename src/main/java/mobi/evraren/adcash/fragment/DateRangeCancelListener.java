/*
 * Closes the date range dialog when its cancel button is clicked, without posting any range.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

class DateRangeCancelListener implements View.OnClickListener {

    final DateRangePickerFragment fragment;

    DateRangeCancelListener(DateRangePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
