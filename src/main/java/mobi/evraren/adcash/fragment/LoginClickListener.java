/*
 * Handles the login button by checking the account name first, then the password, and marking the
 * first failing field with an error. Only when both pass does it show a non-cancelable progress
 * dialog and start the login call. LoginFragment dismisses that dialog when the ConfirmAck result
 * arrives.
 */
package mobi.evraren.adcash.fragment;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.util.InputValidator;

class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View button) {
        final String login = fragment.accountNameInput.getText()
                .toString();

        // A nonzero validator result means invalid, and the password is not checked until the
        // login passes.
        if (InputValidator.validateLogin(login) != 0) {
            fragment.accountNameInput.setError(fragment
                    .getString(R.string.error_invalid_login));
        } else {
            final String password = fragment.passwordInput.getText()
                    .toString();

            if (InputValidator.validatePassword(password) != 0) {
                fragment.passwordInput.setError(fragment
                        .getString(R.string.error_invalid_password));
            } else {
/**
 * While waiting for a login result it is useful to give feedback to
 * the user if something is happening.
 */
                final DialogFragment dialog = TextProgressDialogFragment
                        .newInstance(fragment
                                .getString(R.string.text_loading));
                dialog.setCancelable(false);
                // The dialog is shown under LoginFragment's progress tag, which onLoginEvent uses
                // to dismiss it. setCancelable(false) keeps the user from closing it while the
                // call is pending.
                fragment.showDialogFragment(dialog, LoginFragment.progressDialogTag);
                AdcashApi.getInstance().login(fragment.getActivity(),
                        fragment.accountNameInput.getText().toString(),
                        fragment.passwordInput.getText().toString());
            }
        }
    }
}
