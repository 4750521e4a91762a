/*
 * Login screen that inflates the account name and password inputs, wires the button to
 * LoginClickListener, and receives the outcome as a ConfirmAck bus event. On success it opens
 * HomeActivity. On failure it shows an error dialog and posts a log through LogService. The
 * progress dialog shown by the listener is dismissed on every result, success or not.
 */
package mobi.evraren.adcash.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import ee.fentalix.scrolls.LogPoster;
import ee.fentalix.scrolls.service.LogService;
import mobi.evraren.adcash.activity.HomeActivity;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.ConfirmAck;

public class LoginFragment extends EventBusFragment {

    /**
     * Package-private so LoginClickListener shows the progress dialog under the same tag that
     * onLoginEvent dismisses.
     */
    static final String progressDialogTag = LoginFragment.class.getPackage()
            .getName() + ".PROGRESS_DIALOG_FRAGMENT_TAG";

    private static final String loginErrorDialogTag = LoginFragment.class
            .getPackage().getName() + ".LOGIN_ERROR_DIALOG_FRAGMENT_TAG";

    /**
     * Package-private because LoginClickListener reads and flags both inputs directly, so they are
     * usable only after onCreateView.
     */
    EditText accountNameInput;

    EditText passwordInput;

    public static LoginFragment newInstance() {

        return new LoginFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.login_fragment,
                container, false);
        accountNameInput = (EditText) rootView
                .findViewById(R.id.input_account_name);
        passwordInput = (EditText) rootView.findViewById(R.id.input_password);

        final Button logInButton = (Button) rootView
                .findViewById(R.id.button_log_in);

        logInButton.setOnClickListener(new LoginClickListener(this));
        // Turns on the account manager's persist setting every time the view is created.
        ManagerRegistry.getInstance(getActivity()).getAccountManager()
                .setPersistEnabled(getActivity(), true);
        return rootView;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(final ConfirmAck result) {
        dismissDialog(progressDialogTag);
        if (result.isSuccess()) {
            // getActivity() is null once the fragment is detached, so a late result does not start
            // HomeActivity then.
            if (getActivity() != null) {
                final Intent intent = new Intent(getActivity(), HomeActivity.class);
                getActivity().startActivity(intent);
            }
        } else {
            /**
             * Authentication failed, display error.
             */
            showDialogFragment(
                    StringArgsFragment.newInstance(
                            getString(R.string.title_login_error),
                            getString(R.string.message_login_failed)),
                    loginErrorDialogTag);
            LogService.postLog(getActivity(), LogPoster.TITLE, null,
                    new String[]{LogPoster.TAG});
        }

    }

}
