/*
 * Ends a home screen session in two ways and checks that each finishes the screen, starts
 * LoginActivity and leaves no session id in the preferences or the account manager. The sign-out
 * test first waits until the statistics cache and the push registration hold data, so it can show
 * that signing out empties them. It then logs in again through the returned intent and checks that
 * the same registry takes the new session.
 */
package mobi.evraren.adcash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.adcash.adcashapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import mobi.evraren.adcash.TestApp;
import mobi.evraren.adcash.TestServer;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.storage.Preferences;

/**
 * The two ways a session ends on the home screen: the server says it expired, or the user signs
 * out in the settings. Both lead back to the login form with the stored account cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionEndJobsTest {

    /** The login screen that the home screen has opened and finished for. */
    private static Intent awaitLoginScreen(HomeActivity home) {
        // The home screen finishes itself once it has started the login screen, and the wait runs
        // the main looper so the server's answer gets delivered.
        TestServer.await(home::isFinishing);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(Preferences.getSessionId(home));
        assertNull(ManagerRegistry.getInstance(home).getAccountManager().getSessionId());
        return next;
    }

    /** Clicks the last row of the list, or the view under the id in it. */
    private static void clickLastRow(RecyclerView list, int id) {
        // A RecyclerView binds rows only once it is laid out, so the list gets a phone-sized box
        // first. Without it the child count is 0 and getChildAt(-1) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        View row = list.getChildAt(list.getChildCount() - 1);
        (id == View.NO_ID ? row : row.findViewById(id)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void expiredSessionOnRefreshGoesBackToLogin() {
        HomeActivity home = TestApp.loginAsDemo().get();
        TestServer.get().expireSessions();
        // The refresh makes an API call with the session that the server has just expired.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        awaitLoginScreen(home);
    }

    @Test
    public void signOutClearsEveryManagerAndANewLoginWorks() {
        ActivityController<HomeActivity> controller = TestApp.loginAsDemo();
        HomeActivity home = controller.get();
        ManagerRegistry registry = ManagerRegistry.getInstance(home);
        long userId = registry.getSessionManager().getAccountProfile().getId();
        long publisherId = registry.getSessionManager().getAccountProfile().getPublisher().getId();
        // The statistics must be cached before sign-out, otherwise the later null check would pass
        // without proving that anything was cleared.
        TestServer.await(() -> registry.getStatisticsCache().getPublisherStatistics(publisherId) != null);
        // The drawer's last row opens the settings list used below, and the wait after it makes
        // sure a push registration exists before signing out.
        clickLastRow((RecyclerView) home.findViewById(R.id.recycler_view_drawer), R.id.container_menu_item);
        TestServer.await(() -> registry.getPushManager().getPushRegistration(userId) != null);
        // The last settings row is Sign out.
        clickLastRow((RecyclerView) home.findViewById(R.id.recycler_view_settings), View.NO_ID);

        Intent next = awaitLoginScreen(home);
        assertNull(registry.getSessionManager().getAccountProfile());
        assertNull(registry.getStatisticsCache().getPublisherStatistics(publisherId));
        assertNull(registry.getPushManager().getPushRegistration(userId));
        controller.pause().stop().destroy();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The login screen reached by signing out must show no dialog over the form.
        assertTrue(login.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));
        ((EditText) login.findViewById(R.id.input_account_name)).setText(ApiServer.DEMO_USER);
        ((EditText) login.findViewById(R.id.input_password)).setText(ApiServer.DEMO_PASSWORD);
        login.findViewById(R.id.button_log_in).performClick();
        TestServer.await(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // registry is still the instance taken before sign-out, so this shows that the cleared
        // managers accept a new session.
        assertNotNull(registry.getAccountManager().getSessionId());
    }
}
