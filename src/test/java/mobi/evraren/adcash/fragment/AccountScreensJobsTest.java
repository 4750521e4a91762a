/*
 * Logs in as the demo user before each test, opens screens by tapping drawer rows, and reads the
 * content container's visible text laid out in a phone-sized box. It covers the account screen for
 * a publisher and an advertiser account, and the contact screen with a dial intent that resolves
 * and with an account that has no manager. It also covers the notification limit dialog saving a
 * limit and the server refusing one. Account switches wait for the session manager's active id,
 * because a switch completes only after the server answers.
 */
package mobi.evraren.adcash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adcash.adcashapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import mobi.evraren.adcash.TestApp;
import mobi.evraren.adcash.TestServer;
import mobi.evraren.adcash.activity.HomeActivity;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.api.model.UserResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

/**
 * The demo user's account details, contact us and notification settings screens, opened from the
 * drawer as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensJobsTest {

    private HomeActivity home;

    @Before
    public void logIn() {
        home = TestApp.loginAsDemo().get();
    }

    /** The laid-out row of the list whose visible text holds the given text, or null. */
    private static View row(RecyclerView list, String text) {
        // The list is laid out before the search so the RecyclerView has bound its rows, and only
        // rows that fit in the 3000-high box are searched.
        list.measure(0, 0);
        list.layout(0, 0, 600, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching the text in brackets skips rows whose longer text merely contains it.
            if (TestApp.visibleText(list.getChildAt(i)).contains("[" + text + "]")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Lays out the fragment container each time, so every call reads the screen as the latest
     * looper run left it.
     */
    private String screen() {
        View content = home.findViewById(R.id.container_fragment);
        content.measure(0, 0);
        content.layout(0, 0, 600, 3000);
        return TestApp.visibleText(content);
    }

    private void open(String menu) {
        TestApp.tapDrawerRow(home, "[" + menu + "]", R.id.container_menu_item);
    }

    private void selectAccount(String name, long id) {
        home.findViewById(R.id.container_account_dropdown).performClick();
        TestApp.tapDrawerRow(home, "[" + name + "]", R.id.container_account_item);
        // The tap only starts the switch, and the new account becomes active once the server's
        // answer has run on the main looper.
        TestServer.await(() -> ManagerRegistry.getInstance(home).getSessionManager().getActiveAccount().getId() == id);
    }

    private <T extends DialogFragment> T dialog(Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Fragments that are no longer added are skipped, so a dismissed dialog counts as
            // absent.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void accountShowsPublisherProfileThenAdvertiserLegalDetails() {
        open("Account");
        String publisher = screen();
        assertTrue(publisher, publisher.startsWith("[Mari Tamm][Legal entity][Legal entity ID: 1001]"));
        // the profile's "+372 5550 0100" in E.164, the country by name, the company block with its website
        assertTrue(publisher, publisher.contains("[+37255500100][Telephone]") && publisher.contains("[Estonia][Country]"));
        assertTrue(publisher, publisher.contains("[Demo Media OU][Company name][EE100200300][VAT number][https://demo.example][Website]"));

        selectAccount("Demo Media US", 502);
        // The account screen loads the new account's details with its own server call, so the test
        // waits for the new legal entity id.
        TestServer.await(() -> screen().contains("[Legal entity ID: 502]"));
        String advertiser = screen();
        assertTrue(advertiser, advertiser.contains("[us@demo.example][E-mail]") && advertiser.contains("[United States][Country]"));
        // company name only: the account has no VAT number and the legal details no website
        assertTrue(advertiser, advertiser.endsWith("[Demo Media US][Company name]"));

        // details with no country leave the country row out
        ManagerRegistry.getInstance(home).getSessionManager().onUserLoaded(AdcashApi.createGson().fromJson(
                "{\"data\":{\"id\":502,\"firstName\":\"Mari\",\"lastName\":\"Tamm\",\"person\":1}}", UserResponse.class));
        // A user body without country data makes the open account screen redraw without its
        // country row.
        assertFalse(screen(), screen().contains("[Country]"));
    }

    @Test
    public void contactUsShowsManagerWithTappableRowsAndHidesItWithoutManager() {
        // Robolectric's package manager resolves an intent only when an activity is registered for
        // it, and this registration matches only the dial intent for the manager's number.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+3725550199", null));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "com.example.dialer.Dial";
        Shadows.shadowOf(home.getPackageManager()).addResolveInfoForIntent(dial, dialer);

        open("Contact us");
        // The manager comes from a server answer, so the test waits for the manager block, with
        // the support address after it.
        TestServer.await(() -> screen().startsWith("[Kadri Kask][Your account manager][+3725550199][Telephone][kadri.kask@demo.example][E-mail][kadri.kask.demo][Skype]"));
        assertTrue(screen(), screen().contains("[support@example.com][Support e-mail]"));
        // only the telephone row has an app to take it here
        View telephone = home.findViewById(R.id.contact_manager_telephone);
        assertFalse(home.findViewById(R.id.contact_manager_skype).hasOnClickListeners());
        telephone.performClick();
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        // Uri.fromParts encodes the plus sign, so the dial data reads %2B.
        assertEquals("tel:%2B3725550199", started.getData().toString());

        // the US advertiser account has no manager
        selectAccount("Demo Media US", 502);
        // GONE drops the manager block from visibleText, so the screen then starts with the block
        // that followed it.
        TestServer.await(() -> home.findViewById(R.id.container_account_manager).getVisibility() == View.GONE);
        assertTrue(screen(), screen().startsWith("[Example Company]"));
    }

    @Test
    public void settingsLimitDialogRefusesOverMaximumAndSavesTheLimit() {
        open("Settings");
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view_settings);
        // both kinds of account: both limits as the server stores them, then sign out
        TestServer.await(() -> TestApp.visibleText(list).matches("\\[Payout notification]\\[Currently set amount: [\\d.]+]"
                + "\\[Low funds notification]\\[Currently set amount: [\\d.]+]\\[Sign out]"));
        String before = ((TextView) row(list, "Payout notification").findViewById(R.id.text_row_subtitle)).getText().toString();
        // The new limit is the current one plus 1, taken from the subtitle's last word: a subtitle
        // ending in 50.0 gives 51.0. This makes the save a real change that the list has to show.
        float limit = Float.parseFloat(before.substring(before.lastIndexOf(' ') + 1)) + 1;

        row(list, "Payout notification").performClick();
        ShadowLooper.idleMainLooper();
        LimitedAmountDialogFragment dialog = dialog(LimitedAmountDialogFragment.class);
        EditText amount = (EditText) dialog.getDialog().findViewById(R.id.edit_text_amount);
        // The field stops at 1000000, so an appended digit leaves the text unchanged, and that is
        // the over-maximum refusal.
        amount.setText("1000000");
        amount.getText().append("0");
        assertEquals("1000000", amount.getText().toString());
        amount.setText(Float.toString(limit));
        dialog.getDialog().findViewById(R.id.amount_continue).performClick();
        // The expected label comes from the same float and the same string resource, so it matches
        // however that resource formats the number.
        String after = home.getString(R.string.label_currently_set_amount_float, limit);
        // The row changes only after the server's answer, so the test waits for a row with the new
        // label.
        TestServer.await(() -> row(list, after) != null);
        // A successful save also closes the limit dialog.
        assertEquals(null, dialog(LimitedAmountDialogFragment.class));
    }

    @Test
    public void refusedLimitShowsErrorDialog() {
        open("Settings");
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view_settings);
        TestServer.await(() -> row(list, "Low funds notification") != null);
        row(list, "Low funds notification").performClick();
        ShadowLooper.idleMainLooper();
        LimitedAmountDialogFragment dialog = dialog(LimitedAmountDialogFragment.class);
        // a negative limit passes the field (no maximum broken) but the server refuses it
        ((EditText) dialog.getDialog().findViewById(R.id.edit_text_amount)).setText("-1");
        dialog.getDialog().findViewById(R.id.amount_continue).performClick();
        // The refusal arrives through the main looper, so the test waits for the message dialog.
        TestServer.await(() -> dialog(MessageDialogFragment.class) != null);
        TextView message = (TextView) dialog(MessageDialogFragment.class).getDialog().findViewById(android.R.id.message);
        // The dialog shows the app's generic error text.
        assertEquals(home.getString(R.string.error_message_generic), message.getText().toString());
    }
}
