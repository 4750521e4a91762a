package mobi.evraren.adcash.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

/**
 * A {@link android.app.ProgressDialog} that has a text message displayed for the busy operation.
 */
public class TextProgressDialogFragment extends DialogFragment {

    /**
     * Arguments key, prefixed with the package name so it cannot clash with keys from other
     * packages in the same Bundle.
     */
    private static final String ARG_TEXT_KEY = TextProgressDialogFragment.class.getPackage().getName()
            + ".ARG_TEXT_VALUE";

    /**
     * Instantiate a new {@link mobi.evraren.adcash.fragment.TextProgressDialogFragment}.
     *
     * @param text the displayed text description
     * @return the fragment instance
     */
    public static TextProgressDialogFragment newInstance(String text) {
        // The text goes into the arguments rather than a field because the framework recreates
        // fragments with the no-arg constructor and restores only the arguments.
        TextProgressDialogFragment fragment = new TextProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT_KEY, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // Indeterminate because callers supply no progress value, only a message.
        dialog.setIndeterminate(true);
        String text = getArguments().getString(ARG_TEXT_KEY);
        // A null or empty text leaves the dialog without a message instead of showing a blank
        // line.
        if (!TextUtils.isEmpty(text)) {
            dialog.setMessage(text);
        }
        return dialog;
    }
}
