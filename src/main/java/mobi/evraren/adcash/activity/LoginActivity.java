package mobi.evraren.adcash.activity;

import android.os.Bundle;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import mobi.evraren.adcash.core.types.ConfirmAck;
import mobi.evraren.adcash.fragment.LoginFragment;

/**
 * The launcher: hosts the login form. LoginFragment opens the home screen after a successful
 * login, and this screen then finishes so Back does not return to the form.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Tag of the login form given to addFragmentIfAbsent.
     */
    private static final String FRAGMENT_TAG_LOGIN = LoginActivity.class.getPackage().getName() + ".FRAGMENT_TAG_LOGIN";

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    /**
     * A successful login finishes the form; a failed one leaves it for LoginFragment's error.
     */
    @Subscribe
    public void onLoginEvent(ConfirmAck result) {
        if (result.isSuccess()) {
            // The home screen is opened by LoginFragment. This screen only closes itself, and only
            // on success.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UI
        super.onCreate(savedInstanceState);
        // Shares the generic fragment host layout; the form is added into its container.
        setContentView(R.layout.fragment_activity);

        // fragments
        addFragmentIfAbsent(R.id.container_fragment, LoginFragment.newInstance(), FRAGMENT_TAG_LOGIN);
    }
}
