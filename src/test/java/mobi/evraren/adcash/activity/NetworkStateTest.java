/*
 * Logs in as the demo user, then sends the home screen connectivity broadcasts and reads the
 * toasts it shows. It also checks the toast after the screen is stopped and resumed while offline.
 */
package mobi.evraren.adcash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mobi.evraren.adcash.TestApp;

/**
 * Network state: the screen tells the user when the connection is lost and when it is back, and a
 * screen coming to the front while offline tells it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    @Test
    public void lostAndRestoredConnectionAreShown() {
        ActivityController<HomeActivity> controller = TestApp.loginAsDemo();
        HomeActivity home = controller.get();
        // The login must not toast anything, so each later toast can only come from a broadcast or
        // the resume.
        assertNull(ShadowToast.getTextOfLatestToast());

        home.sendBroadcast(connectivity(false));
        ShadowLooper.idleMainLooper();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts makes the next assertion depend only on the resume: the screen has
        // to show the offline toast again by itself.
        ShadowToast.reset();
        controller.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());

        home.sendBroadcast(connectivity(true));
        ShadowLooper.idleMainLooper();
        assertEquals("Network connection restored", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the broadcast sent on a connectivity change, where EXTRA_NO_CONNECTIVITY set to true
     * means offline.
     */
    private static Intent connectivity(boolean connected) {
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected);
    }
}
