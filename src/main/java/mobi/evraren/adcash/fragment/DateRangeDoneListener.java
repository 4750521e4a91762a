/*
 * On the done button, reads both pickers, then either rejects the range with a toast or posts it
 * as a DateRange and closes the dialog.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;
import android.widget.Toast;

import com.adcash.adcashapp.R;

import java.util.Date;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.DateRange;

class DateRangeDoneListener implements View.OnClickListener {

    final DateRangePickerFragment fragment;

    DateRangeDoneListener(DateRangePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Date startDate = fragment.getDateFromPicker(fragment.startDatePicker);
        Date endDate = fragment.getDateFromPicker(fragment.endDatePicker);
        // Only an end strictly earlier than the start is rejected. Picking the same day passes,
        // because both dates carry the current time of day and the end is read after the start.
        // The dialog stays open on rejection.
        if (endDate.getTime() < startDate.getTime()) {
            Toast errorToast = Toast.makeText(fragment.getActivity(), R.string.error_end_date, Toast.LENGTH_SHORT);
            errorToast.show();
        } else {
            DateRange dateRange = new DateRange(startDate, endDate);
            ManagerRegistry.getInstance(fragment.getActivity()).post(dateRange);
            fragment.dismiss();
        }
    }
}
