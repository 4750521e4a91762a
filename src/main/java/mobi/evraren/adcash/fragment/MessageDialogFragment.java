/*
 * Builds a simple alert dialog with a title, a message and an OK button that dismisses it.
 * newInstance packs the title and message into an arguments bundle under package-prefixed keys,
 * and onCreateDialog reads them back, so the arguments must be set before the dialog is created.
 * An empty or missing title or message falls back to getDefaultTitle or getDefaultMessage, which
 * subclasses can override.
 */
package mobi.evraren.adcash.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.adcash.adcashapp.R;

public class MessageDialogFragment extends DialogFragment {
    private static final String argTitle = MessageDialogFragment.class.getPackage().getName() + ".ARG_TITLE";
    private static final String argMessage = MessageDialogFragment.class.getPackage().getName() + ".ARG_MESSAGE";

    /**
     * Returns a StringArgsFragment, not an instance of this class, carrying the same bundle that
     * createArguments builds.
     */
    public static StringArgsFragment newInstance(String title, String message) {
        StringArgsFragment fragment = new StringArgsFragment();
        fragment.setArguments(createArguments(title, message));
        return fragment;
    }

    protected static Bundle createArguments(String title, String message) {
        Bundle arguments = new Bundle();
        arguments.putString(argTitle, title);
        arguments.putString(argMessage, message);
        return arguments;
    }

    protected String getDefaultTitle() {
        return "";
    }

    protected String getDefaultMessage() {
        return "";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString(argTitle);
        String message = getArguments().getString(argMessage);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(TextUtils.isEmpty(title) ? getDefaultTitle() : title);
        builder.setMessage(TextUtils.isEmpty(message) ? getDefaultMessage() : message);
        builder.setPositiveButton(R.string.label_ok, new DismissClickListener(this));
        return builder.create();
    }
}
