/*
 * Click listener for the time-period text that opens a date-range picker limited to the last six
 * months. The picker starts on the fragment's current start and end dates.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

import java.util.Calendar;

class LastSixMonthsClickListener implements View.OnClickListener {

    final FilterFragment fragment;

    LastSixMonthsClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final long now = System.currentTimeMillis();

        final Calendar calendarMax = Calendar.getInstance();
        calendarMax.setTimeInMillis(now);

        final Calendar calendarMin = Calendar.getInstance();
        calendarMin.setTimeInMillis(now);
        // Calendar.add clamps the day of the month when the target month is shorter, so the lower
        // bound can fall a few days later than the same day six months back.
        calendarMin.add(Calendar.MONTH, -6);

        DateRangePickerFragment fragment = DateRangePickerFragment.newInstance(calendarMin.getTime(),
                                                                   calendarMax.getTime(),
                                                                   this.fragment.startDate,
                                                                   this.fragment.endDate);

        // DATE_DIALOG_TAG identifies this dialog in the fragment manager.
        this.fragment.showDialogFragment(fragment, FilterFragment.DATE_DIALOG_TAG);
    }
};
