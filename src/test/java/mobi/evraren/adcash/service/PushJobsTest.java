/*
 * Drives the push flows end to end against TestServer, whose registrations map each push token to
 * the session that sent it. The token tests log in as the demo user and wait until the stored
 * token appears in that map under the login's session. The notification tests broadcast a push
 * message through receive, which runs the service the receiver starts until a notification is
 * posted. They then use tap to send the notification's content intent and capture the HomeActivity
 * intent it starts. That intent goes either to the running activity through newIntent or into a
 * newly built activity.
 */
package mobi.evraren.adcash.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.adcash.adcashapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import mobi.evraren.adcash.TestApp;
import mobi.evraren.adcash.TestServer;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.activity.HomeActivity;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.SessionManager;
import mobi.evraren.adcash.fragment.PaymentFragment;
import mobi.evraren.adcash.storage.Preferences;

/**
 * Push jobs: the token registered with the server after login, and a push message shown as a
 * notification that opens the home screen on its account, with the app running or not.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Test
    public void loginRegistersPushTokenAndRetriesRefusal() {
        // Only the first registration is refused, so the await below passes only if the app
        // registers again after the refusal.
        TestServer.get().refuseRegistrations(1);
        HomeActivity home = TestApp.loginAsDemo().get();
        String session = ManagerRegistry.getInstance(home).getAccountManager().getSessionId();
        // The second member of the stored pair is the token string, and it must be registered
        // under this login's session.
        TestServer.await(() -> session.equals(TestServer.get().getRegistrations().get(Preferences.getPushToken(home).second)));
    }

    @Test
    public void tokenOfOlderAppVersionIsReplacedAndRegistered() {
        Context app = RuntimeEnvironment.getApplication();
        Preferences.savePushToken(app, "token-of-version-1");
        // Raising the installed versionCode makes the token saved above belong to an older app
        // version.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode++;
        HomeActivity home = TestApp.loginAsDemo().get();
        String session = ManagerRegistry.getInstance(home).getAccountManager().getSessionId();
        // The first member of the stored pair must be true, together with the registration, before
        // the test goes on.
        TestServer.await(() -> Preferences.getPushToken(home).first
                && session.equals(TestServer.get().getRegistrations().get(Preferences.getPushToken(home).second)));
        // The older version's token is not kept; a new one was stored and registered.
        assertNotEquals("token-of-version-1", Preferences.getPushToken(home).second);
    }

    @Test
    public void pushShowsNotificationPerRoleAndTapOpensAccount() {
        ActivityController<HomeActivity> controller = TestApp.loginAsDemo();
        SessionManager session = ManagerRegistry.getInstance(controller.get()).getSessionManager();
        long publisherId = session.getAccountProfile().getPublisher().getId();
        // The test uses the profile's third account as the advertiser.
        AccountBase advertiser = session.getAccountProfile().getAccounts().get(2);

        // A message naming an advertiser id gives the low funds notification for that account.
        Notification funds = receive("{\"advertiser_id\":" + advertiser.getId() + "}");
        assertEquals("Low funds", funds.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Funds are running low for Mari Tamm.", funds.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap goes to the running activity as a new intent. It must switch the active account
        // to the advertiser and show PaymentFragment.
        controller.newIntent(tap(funds));
        TestServer.await(() -> session.getActiveAccount() == advertiser && controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.container_fragment) instanceof PaymentFragment);

        // A message naming the publisher id gives the payout notification, and tapping it switches
        // back to the publisher account.
        Notification payout = receive("{\"publisher_id\":" + publisherId + "}");
        assertEquals("Payout", payout.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A payout is available for Mari Tamm.", payout.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        controller.newIntent(tap(payout));
        TestServer.await(() -> session.getActiveAccount() == session.getAccountProfile().getPublisher());
    }

    @Test
    public void pushWhileAppNotRunningLoadsUserThenNotifies() {
        ActivityController<HomeActivity> controller = TestApp.loginAsDemo();
        long advertiserId = ManagerRegistry.getInstance(controller.get()).getSessionManager().getAccountProfile().getAccounts().get(2).getId();
        // The dashboard is destroyed and freshProcess is called before the push arrives, so the
        // notification has to be built without the running screen.
        controller.pause().stop().destroy();
        TestApp.freshProcess();

        Notification funds = receive("{\"advertiser_id\":" + advertiserId + "}");
        assertEquals("Funds are running low for Mari Tamm.", funds.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tapped intent starts a new HomeActivity, which must make the push's advertiser the
        // active account once loading ends.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap(funds)).setup().get();
        TestServer.await(() -> ManagerRegistry.getInstance(home).getSessionManager().getActiveAccount() != null);
        assertEquals(advertiserId, ManagerRegistry.getInstance(home).getSessionManager().getActiveAccount().getId());
    }

    /**
     * Taps the notification: returns the activity intent it starts.
     */
    private static Intent tap(Notification notification) {
        try {
            // Sending the content intent acts like a tap. A cancelled intent is rethrown as
            // AssertionError, so the test fails instead of needing a throws clause.
            notification.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // The activity the content intent starts is read from the shadow application's queue of
        // started activities.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Delivers a push message as the push service does and runs the service the receiver starts,
     * again each time it restarts itself; returns the notification it shows.
     */
    private static Notification receive(String arguments) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications, so a count above zero and the first entry below both
        // belong to this push.
        notifications.cancelAll();
        // The message arrives as a broadcast with its JSON in the "arguments" extra, the way the
        // push service delivers it.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("arguments", arguments));
        ShadowApplication shadowApp = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // The receiver starts PushService instead of notifying itself, so the test waits for that
        // start request.
        TestServer.await(() -> shadowApp.peekNextStartedService() != null);
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, shadowApp.getNextStartedService()).create();
        // The service may restart itself before notifying, so up to three start commands run, each
        // with the next startId. For example, if the first command only starts the service again,
        // the second one gets the new intent and posts the notification.
        for (int startId = 1; startId <= 3; startId++) {
            service.startCommand(0, startId);
            // After each command, either a new start request or a posted notification ends the
            // wait.
            TestServer.await(() -> shadowApp.peekNextStartedService() != null || Shadows.shadowOf(notifications).size() > 0);
            if (Shadows.shadowOf(notifications).size() > 0) {
                return Shadows.shadowOf(notifications).getAllNotifications().get(0);
            }
            // No notification yet, so the service's own new start intent is handed to the same
            // controller for the next command.
            service.withIntent(shadowApp.getNextStartedService());
        }
        throw new AssertionError("no notification");
    }
}
