/*
 * Builds a MessageDialogFragment with a title and a message, packed into arguments by the
 * inherited createArguments.
 */
package mobi.evraren.adcash.fragment;

import android.os.Bundle;

public class StringArgsFragment extends MessageDialogFragment {
    public static StringArgsFragment newInstance(String title, String message) {
        StringArgsFragment fragment = new StringArgsFragment();

        Bundle arguments = createArguments(title, message);
        fragment.setArguments(arguments);

        return fragment;
    }
}
