/*
 * Builds a title-less amount entry dialog from four launch arguments: an account id, an action id,
 * a title and a description. newInstance packs them with createArguments, onCreate unpacks them
 * into fields, and onCreateDialog, which the framework calls after onCreate, inflates the layout
 * and fills it. The cancel and continue views get listener objects that receive this fragment.
 */
package mobi.evraren.adcash.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.adcash.adcashapp.R;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.util.CurrencyFormatter;

/**
 * A {@link android.support.v4.app.DialogFragment} for allowing advertisers or publishers
 * to specify their Payout Limit or Funds Low limit.
 */
public class AmountDialogFragment extends DialogFragment {

    static final ErrorLogger log = ErrorLogger.forClass(AmountDialogFragment.class);

    private static final String packageName = AmountDialogFragment.class.getPackage().getName();

    private static final String accountIdArgKey = packageName + ".ARG_USER_ACCOUNT_ID";

    private static final String actionIdArgKey = packageName + ".ARG_ACTION_ID";

    private static final String titleArgKey = packageName + ".ARG_TITLE";

    private static final String descriptionArgKey = packageName + ".ARG_DESCRIPTION";

    long userAccountId;

    int actionId;

    private String title;

    private String description;

    EditText amountEdit;

    /**
     * Precondition for onCreate: the fragment must carry a Bundle from createArguments, because
     * onCreate calls getArguments() without a null check.
     */
    public static AmountDialogFragment newInstance(long userAccountId, int actionId, String title, String description) {
        AmountDialogFragment fragment = new AmountDialogFragment();
        fragment.setArguments(createArguments(userAccountId, actionId, title, description));
        return fragment;
    }

    /**
     * Keys are the package name plus a fixed suffix, which keeps them apart from extras under
     * other prefixes; a null title or description is stored as null and becomes an empty string in
     * onCreate.
     */
    public static Bundle createArguments(long userAccountId, int actionId, String title, String description) {
        Bundle arguments = new Bundle();
        arguments.putLong(accountIdArgKey, userAccountId);
        arguments.putInt(actionIdArgKey, actionId);
        arguments.putString(titleArgKey, title);
        arguments.putString(descriptionArgKey, description);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing entries fall back to -1 for both ids and to an empty string for the texts;
        // Bundle.getString also returns the default when null was stored, so a null title ends up
        // as an empty string and the layout's own title text stays in place.
        userAccountId = getArguments().getLong(accountIdArgKey, -1);
        actionId = getArguments().getInt(actionIdArgKey, -1);
        title = getArguments().getString(titleArgKey, "");
        description = getArguments().getString(descriptionArgKey, "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before setContentView, since Android rejects window
        // features requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.amount_dialog_fragment);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView) dialog.findViewById(R.id.text_title);
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(description)) {
            TextView descriptionView = (TextView) dialog.findViewById(R.id.text_information);
            descriptionView.setText(description);
        }

        amountEdit = (EditText) dialog.findViewById(R.id.edit_text_amount);
        // setFilters replaces every filter the layout declared on this field, so only the decimal
        // filter built with argument 2 applies.
        amountEdit.setFilters(new InputFilter[]{CurrencyFormatter.createDecimalFilter(2)});

        View dismissView = dialog.findViewById(R.id.amount_cancel);
        View continueView = dialog.findViewById(R.id.amount_continue);

        dismissView.setOnClickListener(new DialogDismissListener(this));
        continueView.setOnClickListener(new ContinueClickListener(this));

        return dialog;
    }
}
