/*
 * Amount dialog that restricts what may be typed into the amount field when a limit is given. The
 * limit travels as a float argument and is read in onCreate. onCreate runs before onCreateDialog,
 * so the limit is known when the filters are installed.
 */
package mobi.evraren.adcash.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.filter.DecimalInputFilter;
import mobi.evraren.adcash.util.CurrencyFormatter;

public class LimitedAmountDialogFragment extends AmountDialogFragment {

    private static final String ARG_LIMIT = AmountDialogFragment.class.getPackage().getName() + ".ARG_LIMIT";

    /**
     * -1 means no limit. Any value above -1, including 0, installs the filters.
     */
    private float limit = -1;

    public static LimitedAmountDialogFragment newInstance(long userAccountId, int actionId, String title, String description, float limit) {
        LimitedAmountDialogFragment fragment = new LimitedAmountDialogFragment();
        Bundle args = createArguments(userAccountId, actionId, title, description);
        args.putFloat(ARG_LIMIT, limit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        limit = arguments.getFloat(ARG_LIMIT, -1);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        EditText amountEdit = (EditText) dialog.findViewById(R.id.edit_text_amount);
        if (amountEdit != null && limit > -1) {
            // setFilters replaces any filters already on the field, so only these two apply: a
            // DecimalInputFilter built from the limit, and the formatter's decimal filter built
            // with 2.
            amountEdit.setFilters(new InputFilter[]{new DecimalInputFilter(limit), CurrencyFormatter.createDecimalFilter(2)});
        }
        return dialog;
    }
}
