/*
 * Dialog for choosing a start date and an end date, with two tabs that each reveal one DatePicker.
 * newInstance stores the allowed bounds and the preselected dates as serializable arguments.
 * onCreateDialog builds the views and wires the tab, cancel and done listeners, which reach back
 * into the package-visible pickers and updateTabSelection. It then restores the chosen tab and
 * applies the arguments to both pickers. The selected tab is the only state saved across
 * recreation, stored as 1 for start and 2 for end.
 */
package mobi.evraren.adcash.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.DatePicker;

import com.adcash.adcashapp.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class DateRangePickerFragment extends android.support.v4.app.DialogFragment {

    /**
     * Keys are prefixed with the package name so they stay distinct inside shared bundles.
     */
    private static final String selectedTabKey = DateRangePickerFragment.class.getPackage().getName() + ".STATE_SELECTED_TAB";
    private static final String minDateKey = DateRangePickerFragment.class.getPackage().getName() + ".ARG_MIN_DATE";
    private static final String maxDateKey = DateRangePickerFragment.class.getPackage().getName() + ".ARG_MAX_DATE";
    private static final String currentStartDateKey = DateRangePickerFragment.class.getPackage().getName() + ".ARG_CURRENT_DATE_START";
    private static final String currentEndDateKey = DateRangePickerFragment.class.getPackage().getName() + ".ARG_CURRENT_DATE_END";

    private CheckedTextView startTab;
    private CheckedTextView endTab;
    DatePicker startDatePicker;
    DatePicker endDatePicker;
    private View cancelButton;
    private View doneButton;

    /**
     * Returns null both when the key is absent and when its value is not a Date, so callers treat
     * both cases as "not given".
     */
    private Date getSerializableDate(Bundle bundle, String key) {
        Date date = null;
        Serializable serializable = bundle.getSerializable(key);
        if (serializable instanceof Date) {
            date = (Date) serializable;
        }
        return date;
    }

    /**
     * Hour, minute, second and millisecond keep the values of the moment of the call, so the
     * result is the picked day at the current time. DatePicker months are zero-based like
     * Calendar.MONTH, so no shifting is needed.
     */
    Date getDateFromPicker(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, datePicker.getYear());
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        calendar.set(Calendar.DATE, datePicker.getDayOfMonth());
        return calendar.getTime();
    }

    public static DateRangePickerFragment newInstance(Date minDate, Date maxDate, Date currentStartDate, Date currentEndDate) {
        DateRangePickerFragment fragment = new DateRangePickerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(minDateKey, minDate);
        arguments.putSerializable(maxDateKey, maxDate);
        arguments.putSerializable(currentStartDateKey, currentStartDate);
        arguments.putSerializable(currentEndDateKey, currentEndDate);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Keeps tabs and pickers in step: exactly one tab is checked and only its picker is VISIBLE.
     * INVISIBLE keeps the hidden picker's space in the layout.
     */
    void updateTabSelection(boolean showStart) {
        startTab.setChecked(showStart);
        startDatePicker.setVisibility(showStart ? View.VISIBLE : View.INVISIBLE);
        endTab.setChecked(!showStart);
        endDatePicker.setVisibility(showStart ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Each bound or preselected date is applied only if present, so missing ones leave the picker
     * defaults. Both pickers get the same bounds. init is given a null listener, so picked dates
     * are read only when done is pressed.
     */
    @SuppressWarnings("deprecation")
    private void applyDateArguments(Bundle arguments) {
        Date minDate = getSerializableDate(arguments, minDateKey);
        Date maxDate = getSerializableDate(arguments, maxDateKey);
        Date currentStartDate = getSerializableDate(arguments, currentStartDateKey);
        Date currentEndDate = getSerializableDate(arguments, currentEndDateKey);
        if (minDate != null) {
            startDatePicker.setMinDate(minDate.getTime());
            endDatePicker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            startDatePicker.setMaxDate(maxDate.getTime());
            endDatePicker.setMaxDate(maxDate.getTime());
        }
        Calendar calendar;
        if (currentStartDate != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(currentStartDate);
            startDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), null);
        }
        if (currentEndDate != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(currentEndDate);
            endDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // untitled dialog with a layout holding the start and end tabs
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before setContentView, because a window rejects
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.start_end_date_picker_dialog_fragment);
        startTab = (CheckedTextView) dialog.findViewById(R.id.checked_text_start);
        endTab = (CheckedTextView) dialog.findViewById(R.id.checked_text_end);
        startDatePicker = (DatePicker) dialog.findViewById(R.id.date_picker_start);
        endDatePicker = (DatePicker) dialog.findViewById(R.id.date_picker_end);
        cancelButton = dialog.findViewById(R.id.text_cancel);
        doneButton = dialog.findViewById(R.id.text_done);

        startTab.setOnClickListener(new StartTabClickListener(this));
        endTab.setOnClickListener(new EndTabClickListener(this));
        cancelButton.setOnClickListener(new DateRangeCancelListener(this));
        doneButton.setOnClickListener(new DateRangeDoneListener(this));

        // On first creation there is no saved state, so the tab checks come from the layout. On
        // recreation a saved 2 selects the end tab; any other value, including a missing key,
        // selects the start tab.
        if (savedInstanceState != null) {
            int selectedTab = savedInstanceState.getInt(selectedTabKey, 1);
            switch (selectedTab) {
                case 1:
                    updateTabSelection(true);
                    break;
                case 2:
                    updateTabSelection(false);
                    break;
                default:
                    updateTabSelection(true);
                    break;
            }
        }

        // Called only after the views are looked up above, since it writes straight into both
        // pickers.
        applyDateArguments(getArguments());
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves which tab is checked as 1 or 2, the values onCreateDialog reads back.
        outState.putInt(selectedTabKey, startTab.isChecked() ? 1 : 2);
    }

}
