package mobi.evraren.adcash;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.adcash.adcashapp.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import apiserver.ApiServer;
import mobi.evraren.adcash.activity.HomeActivity;
import mobi.evraren.adcash.activity.LoginActivity;
import mobi.evraren.adcash.core.ManagerRegistry;

/**
 * Shared by the job tests: a fresh manager registry for each test's application, the login form
 * filled in and sent as a user does it, a tap on a drawer row, and the visible text of a screen.
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * Drops the process-wide registry that an earlier test built with its own application, so this
     * test's first screen builds it anew, as a fresh process does.
     */
    public static void freshProcess() {
        // Starts the server first so adcash.api.url is set before any screen reaches AdcashApi.
        TestServer.get();
        try {
            // The registry is a static singleton. Without clearing it, this test would see the
            // managers and the session left by an earlier test.
            Field instance = ManagerRegistry.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // The field is static, so the target object is null.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts LoginActivity in a fresh process and sends the form with the given name and password.
     */
    public static ActivityController<LoginActivity> submitLogin(String name, String password) {
        freshProcess();
        // setup() runs create, start and resume, so the form's views exist before the text is set.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.input_account_name)).setText(name);
        ((EditText) login.get().findViewById(R.id.input_password)).setText(password);
        // The click only sends the login. The answer arrives later on the main looper, which
        // callers wait on with TestServer.await.
        login.get().findViewById(R.id.button_log_in).performClick();
        return login;
    }

    /**
     * Logs in as the demo user and returns the home screen that the login opens, with the user
     * loaded.
     */
    public static ActivityController<HomeActivity> loginAsDemo() {
        ActivityController<LoginActivity> login = submitLogin(ApiServer.DEMO_USER, ApiServer.DEMO_PASSWORD);
        // Waits with peek so the intent stays queued for getNextStartedActivity below.
        TestServer.await(() -> Shadows.shadowOf(login.get()).peekNextStartedActivity() != null);
        Intent home = Shadows.shadowOf(login.get()).getNextStartedActivity();
        // Ends the login screen's lifecycle before home is built, so only one activity is live.
        login.pause().stop().destroy();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        // Home loads the user asynchronously. Waiting here lets callers read the active account at
        // once.
        TestServer.await(() -> ManagerRegistry.getInstance(controller.get()).getSessionManager().getActiveAccount() != null);
        return controller;
    }

    /**
     * Taps the view under the id in the first drawer row that has one and whose visible text holds
     * the text, with the drawer laid out as on a phone.
     */
    public static void tapDrawerRow(HomeActivity home, String text, int clickableId) {
        // Runs pending main-thread work so the adapter holds its current rows before layout.
        ShadowLooper.idleMainLooper();
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.recycler_view_drawer);
        // Robolectric lays out nothing by itself. Without measure and layout the RecyclerView has
        // no child rows, and only rows within 3000 pixels get one.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 600, 3000);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            // Rows without the id are skipped even when their text matches.
            if (row.findViewById(clickableId) != null && visibleText(row).contains(text)) {
                row.findViewById(clickableId).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Also reached when the matching row lies below the laid-out height.
        throw new AssertionError("no drawer row " + text);
    }

    /**
     * The text of every visible TextView under the view, each in brackets, in layout order.
     */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons and EditTexts are TextViews too. A row with visible labels "A" and "B" gives
        // "[A][B]".
        if (view instanceof TextView) {
            text.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
