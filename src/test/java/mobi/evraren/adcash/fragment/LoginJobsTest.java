/*
 * Drives the login form through three cases. Blank or empty fields mark the field and start no
 * request. A wrong password shows the progress dialog and then an error dialog, without finishing
 * the activity or storing a session. A successful demo login's session id is still there after a
 * simulated fresh process. Dialogs are found through the support fragment manager, either by the
 * progress tag or by the StringArgsFragment type.
 */
package mobi.evraren.adcash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.adcash.adcashapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import mobi.evraren.adcash.TestApp;
import mobi.evraren.adcash.TestServer;
import mobi.evraren.adcash.activity.LoginActivity;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.storage.Preferences;

/**
 * The login form's error branches, and the login that the form keeps for the next run.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void blankFieldsMarkTheirFieldAndSendNothing() {
        // A name of one space counts as blank, so only the name field carries an error.
        LoginActivity login = TestApp.submitLogin(" ", "secret").get();
        EditText name = (EditText) login.findViewById(R.id.input_account_name);
        EditText password = (EditText) login.findViewById(R.id.input_password);
        assertEquals(login.getString(R.string.error_invalid_login), String.valueOf(name.getError()));
        assertNull(password.getError());

        name.setText(ApiServer.DEMO_USER);
        password.setText("");
        login.findViewById(R.id.button_log_in).performClick();
        // Idling the main looper runs the work the click posted before the errors are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.error_invalid_password), String.valueOf(password.getError()));
        // No progress dialog is shown, which means no login request was started.
        assertNull(login.getSupportFragmentManager().findFragmentByTag(LoginFragment.progressDialogTag));
    }

    @Test
    public void wrongPasswordShowsProgressThenLoginFailed() {
        ActivityController<LoginActivity> controller = TestApp.submitLogin(ApiServer.DEMO_USER, "wrong");
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // Executing the pending transactions makes the just-committed progress dialog findable by
        // its tag.
        fragments.executePendingTransactions();
        assertNotNull(fragments.findFragmentByTag(LoginFragment.progressDialogTag));

        // The error dialog appearing shows that the server has refused the login. The idle that
        // follows lets the progress dialog's removal run.
        TestServer.await(() -> fragments.getFragments().stream().anyMatch(f -> f instanceof StringArgsFragment));
        ShadowLooper.idleMainLooper();
        assertNull(fragments.findFragmentByTag(LoginFragment.progressDialogTag));
        DialogFragment error = (DialogFragment) fragments.getFragments().stream()
                .filter(f -> f instanceof StringArgsFragment).findFirst().get();
        assertEquals(controller.get().getString(R.string.title_login_error),
                Shadows.shadowOf((AlertDialog) error.getDialog()).getTitle());
        assertFalse(controller.get().isFinishing());
        // A failed login leaves no session id in the stored preferences.
        assertNull(Preferences.getSessionId(controller.get()));
    }

    @Test
    public void loginIsKeptForTheNextRun() {
        String session = ManagerRegistry.getInstance(TestApp.loginAsDemo().get()).getAccountManager().getSessionId();
        assertNotNull(session);
        // After the fresh process the id is read through the application context, not the old
        // activity, so it must come back from storage.
        TestApp.freshProcess();
        assertEquals(session, ManagerRegistry.getInstance(RuntimeEnvironment.getApplication())
                .getAccountManager().getSessionId());
    }
}
