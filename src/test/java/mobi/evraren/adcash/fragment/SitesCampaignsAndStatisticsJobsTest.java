/*
 * Opens the sites and apps lists and the campaigns list from the drawer, then DetailActivity,
 * whose totals are compared with the totals block fetched from the server for the same filter.
 * Views are laid out at 720 by 1600 before their text is read. A tap climbs from the view showing
 * a text to its nearest ancestor that has a click listener. Each picker runs as its own activity
 * built from a parceled copy of the start intent. Its result intent is parceled again and handed
 * back while the detail activity is stopped and then restarted. openDetail sets the controller and
 * detail fields, which totals, serverTotals and pick use; home is set on login and read by
 * fromDrawer.
 */
package mobi.evraren.adcash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.adcash.adcashapp.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.Calendar;
import java.util.function.Consumer;

import mobi.evraren.adcash.TestApp;
import mobi.evraren.adcash.TestServer;
import mobi.evraren.adcash.account.Scope;
import mobi.evraren.adcash.activity.CampaignZonesActivity;
import mobi.evraren.adcash.activity.CountryActivity;
import mobi.evraren.adcash.activity.DetailActivity;
import mobi.evraren.adcash.activity.HomeActivity;
import mobi.evraren.adcash.activity.ZonesActivity;
import mobi.evraren.adcash.core.ManagerRegistry;

/**
 * The publisher's sites and apps and the advertiser's campaigns as the drawer opens them, the
 * detailed statistics a row opens, and the pickers of its filter: the totals shown are the ones
 * the server computes for the filter chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class SitesCampaignsAndStatisticsJobsTest {

    private HomeActivity home;
    private ActivityController<DetailActivity> controller;
    private DetailActivity detail;

    /** Lays the view out on a phone-sized screen, so that lists bind their rows. */
    private static View layout(View view) {
        // Exact measure specs fix the size whatever layout params the views carry.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1600);
        return view;
    }

    private static String text(View view) {
        return TestApp.visibleText(layout(view));
    }

    private static View find(View view, String text) {
        // The search is depth-first and checks a view before its children. The first TextView
        // whose text contains the string wins, and null means none was found.
        View found = view instanceof TextView && ((TextView) view).getText().toString().contains(text) ? view : null;
        // The loop stops as soon as one child's subtree returns a match.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Taps the first view that takes clicks from the one showing the text up. */
    private static void tap(View root, String text) {
        // A text that is not found leaves view null, and the loop then throws, failing the test.
        View view = find(layout(root), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Idling first lets pending fragment transactions run. The first fragment of the type is
        // returned, or null if there is none.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private View fromDrawer(String label) {
        View drawer = home.findViewById(R.id.recycler_view_drawer);
        // Drawer rows may fill in later, so the label must be present before it is tapped.
        TestServer.await(() -> find(layout(drawer), label) != null);
        tap(drawer, label);
        return home.findViewById(R.id.container_fragment);
    }

    private void openDetail(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // ready for reading.
        controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        detail = controller.get();
    }

    private void openDetail(long id, Scope scope) {
        // Logging in first gives the detail activity a session. The scope tells whether the id is
        // a site or a campaign.
        home = TestApp.loginAsDemo().get();
        openDetail(new Intent(home, DetailActivity.class).putExtra(DetailActivity.EXTRA_QUERY_ID_KEY, id)
                .putExtra(DetailActivity.EXTRA_QUERY_ID_TYPE_KEY, scope));
    }

    /** The filter header and the totals, once the totals have arrived. */
    private String totals() {
        // The statistics content becomes visible once the totals arrive. The whole content view is
        // then read, so the filter header is included.
        TestServer.await(() -> detail.findViewById(R.id.view_statistics_content).getVisibility() == View.VISIBLE);
        return text(detail.findViewById(android.R.id.content));
    }

    /** The totals the server computes for the query (of today unless it names dates), as shown. */
    private String serverTotals(String type, String query) throws Exception {
        String url = TestServer.get().getUrl() + "/statistics/" + type + "?session_id="
                + ManagerRegistry.getInstance(detail).getAccountManager().getSessionId() + "&" + query
                + (query.contains("from=") ? "" : String.format("&from=%tF&to=%<tF", ago(Calendar.DATE, 0)));
        JsonObject t = JsonParser.parseReader(new InputStreamReader(new URL(url).openStream())).getAsJsonObject().getAsJsonObject("totals");
        // JsonElement.toString leaves numbers bare and quotes strings, so removing the quotes
        // makes both look like the screen. %% adds a literal percent sign after the CTR.
        return String.format("[Impressions][%s][Earnings][%s][Clicks][%s][Leads][%s][CTR][%s%%][eCPM][%s]", t.get("impressions"),
                t.get("earnings"), t.get("clicks"), t.get("leads"), t.get("ctr"), t.get("ecpm")).replace("\"", "");
    }

    private static Calendar ago(int field, int amount) {
        Calendar day = Calendar.getInstance();
        // The amount is subtracted from the field, so ago(Calendar.MONTH, 6) is six months before
        // now, and an amount of 0 gives now.
        day.add(field, -amount);
        return day;
    }

    private static void set(DialogFragment dialog, int picker, int daysAgo) {
        Calendar day = ago(Calendar.DATE, daysAgo);
        ((DatePicker) dialog.getDialog().findViewById(picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
    }

    /** The intent or state as another activity or a new process gets it: through a parcel, so it is a copy. */
    private static <T extends Parcelable> T parceled(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed; otherwise createFromParcel would start reading at the
        // end of what was written.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    /** Opens the picker that the filter text starts, lets the user act in it, and hands back its result. */
    private <T extends FragmentActivity> void pick(int filterText, Class<T> type, Consumer<T> user) {
        detail.findViewById(filterText).performClick();
        // The started intent is taken from the shadow, which consumes it.
        Intent request = Shadows.shadowOf(detail).getNextStartedActivity();
        // The detail activity is paused and stopped while the picker runs. It is restarted before
        // the result is delivered and resumed after, the order an activity returning to the
        // foreground goes through.
        controller.pause().stop();
        ActivityController<T> picker = Robolectric.buildActivity(type, parceled(request, Intent.CREATOR)).setup();
        user.accept(picker.get());
        ShadowLooper.idleMainLooper();
        // The user's actions must finish the picker, or it would have set no result.
        assertTrue(picker.get().isFinishing());
        controller.restart();
        Shadows.shadowOf(detail).receiveResult(request, Shadows.shadowOf(picker.get()).getResultCode(),
                parceled(Shadows.shadowOf(picker.get()).getResultIntent(), Intent.CREATOR));
        controller.resume();
        // The picker is destroyed last, after its result code and intent have been read.
        picker.pause().stop().destroy();
    }

    @Test
    public void sitesAndAppsAreListedOnTwoTabsAndAnAppOpensItsStatistics() {
        home = TestApp.loginAsDemo().get();
        View screen = fromDrawer(home.getString(R.string.menu_sites_and_apps));
        // Both tabs' lists must have rows before their text is compared.
        TestServer.await(() -> !text(screen.findViewById(R.id.recycler_view_apps)).isEmpty()
                && !text(screen.findViewById(R.id.recycler_view_sites)).isEmpty());
        assertEquals("[Demo News][https://news.demo.example/][Demo Recipes][https://recipes.demo.example/]",
                text(screen.findViewById(R.id.recycler_view_sites)));
        assertEquals("[Demo Puzzle][https://play.demo.example/puzzle]", text(screen.findViewById(R.id.recycler_view_apps)));

        tap(screen, "Demo Puzzle");
        // The tap started DetailActivity from the home activity, and that same intent builds a new
        // one here.
        openDetail(Shadows.shadowOf(home).getNextStartedActivity());
        // the app's own zone, not a site's
        assertTrue(totals().startsWith("[Demo Puzzle][Data filtering options][Time period]"));
        // "1 of 1" means the app's one zone is selected.
        assertEquals("1 of 1", ((TextView) detail.findViewById(R.id.text_zones)).getText().toString());
    }

    @Test
    public void campaignsFollowTheStatusPopupAndOpenTheirStatistics() {
        home = TestApp.loginAsDemo().get();
        home.findViewById(R.id.container_account_dropdown).performClick();
        // The row is found by text containing "-501". The wait below then checks that the active
        // account's id is 501.
        tap(home.findViewById(R.id.recycler_view_drawer), "-501");
        TestServer.await(() -> ManagerRegistry.getInstance(home).getSessionManager().getActiveAccount().getId() == 501);
        View screen = fromDrawer(home.getString(R.string.menu_campaigns));
        View list = screen.findViewById(R.id.recycler_view_campaigns);
        TestServer.await(() -> !text(list).isEmpty());
        // neither the archived campaign nor the other advertiser's
        assertEquals("[Spring sale][Active][Newsletter sign-up][Paused]", text(list));

        home.findViewById(R.id.image_overflow).performClick();
        Dialog popup = shown(home, CampaignStatusDialogFragment.class).getDialog();
        // Tapping Paused leaves only the active campaign. Tapping Active next empties the list, so
        // the empty text shows.
        tap(popup.getWindow().getDecorView(), "Paused");
        assertEquals("[Spring sale][Active]", text(list));
        tap(popup.getWindow().getDecorView(), "Active");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_empty_campaigns).getVisibility());
        tap(popup.getWindow().getDecorView(), "Active");
        // the menu key closes the popup, and opens it again
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertNull(shown(home, CampaignStatusDialogFragment.class));
        home.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // The menu key sent to the home activity shows the status popup again.
        assertTrue(shown(home, CampaignStatusDialogFragment.class).getDialog().isShowing());

        tap(list, "Spring sale");
        openDetail(Shadows.shadowOf(home).getNextStartedActivity());
        assertTrue(totals().startsWith("[Spring sale][Data filtering options][Time period]"));
    }

    @Test
    public void totalsAreTheServersForThePeriodPickedInTheDialog() throws Exception {
        openDetail(11, Scope.SITE);
        String today = totals();
        // %td.%<tm.%<ty prints day, month and two-digit year, all from the same Calendar. The
        // separator is an en dash, as on screen.
        assertTrue(today, today.contains(String.format("[Time period][%td.%<tm.%<ty – %<td.%<tm.%<ty]", ago(Calendar.DATE, 0))
                + "[Zones][2 of 2][Countries][Estonia, Finland, France, Germany, United Kingdom, United States]"));
        // filters%5Bsites%5D is filters[sites], URL-encoded.
        assertTrue(today, today.endsWith(serverTotals("site", "filters%5Bsites%5D=11")));

        detail.findViewById(R.id.text_time_period).performClick();
        DateRangePickerFragment dialog = shown(detail, DateRangePickerFragment.class);
        set(dialog, R.id.date_picker_end, 1);
        dialog.getDialog().findViewById(R.id.text_done).performClick();
        assertEquals(detail.getString(R.string.error_end_date), ShadowToast.getTextOfLatestToast());
        // a start further back than six months stops at six months ago
        set(dialog, R.id.date_picker_start, 400);
        dialog.getDialog().findViewById(R.id.text_done).performClick();
        // The expected start is six months ago, not 400 days, because of that limit. The end stays
        // at yesterday.
        Calendar start = ago(Calendar.MONTH, 6);
        Calendar end = ago(Calendar.DATE, 1);
        String months = totals();
        assertTrue(months, months.contains(String.format("[Time period][%td.%<tm.%<ty – %td.%<tm.%<ty]", start, end)));
        // In the format string, %% gives a literal percent sign, so the encoded brackets survive.
        assertTrue(months, months.endsWith(serverTotals("site", String.format("filters%%5Bsites%%5D=11&from=%tF&to=%tF", start, end))));
    }

    @Test
    public void zoneAndCountryPickersNarrowTheTotals() throws Exception {
        openDetail(11, Scope.SITE);
        totals();
        pick(R.id.text_zones, ZonesActivity.class, zones -> {
            assertEquals("[][News header][][News sidebar]", text(zones.findViewById(R.id.list)));
            ((SearchView) zones.findViewById(R.id.search_view_toolbar)).setQuery("side", false);
            ShadowLooper.idleMainLooper();
            // The search for "side" narrows the two zones to the one whose name contains it.
            assertEquals("[][News sidebar]", text(zones.findViewById(R.id.list)));
            // Save changes stays hidden until the selection changes.
            assertEquals(View.GONE, zones.findViewById(R.id.text_save_changes).getVisibility());
            zones.findViewById(R.id.image_overflow).performClick();
            tap(shown(zones, OverflowDialogFragment.class).getDialog().getWindow().getDecorView(), "Uncheck all");
            zones.findViewById(R.id.text_save_changes).performClick();
        });
        String zones = totals();
        assertTrue(zones, zones.contains("[Zones][1 of 2]"));
        // With the search active, Uncheck all leaves one of the two zones selected, and the server
        // is asked for zone 301 alone.
        assertTrue(zones, zones.endsWith(serverTotals("site", "filters%5Bsites%5D=11&filters%5Bzones%5D=301")));

        pick(R.id.text_countries, CountryActivity.class, countries -> {
            countries.findViewById(R.id.image_overflow).performClick();
            tap(shown(countries, OverflowDialogFragment.class).getDialog().getWindow().getDecorView(), "Uncheck all");
            // With nothing checked, tapping Estonia makes it the only country, sent to the server
            // as EE.
            tap(countries.findViewById(R.id.list), "Estonia");
            countries.findViewById(R.id.text_save_changes).performClick();
        });
        String estonia = totals();
        assertTrue(estonia, estonia.contains("[Zones][1 of 2][Countries][Estonia]"));
        assertTrue(estonia, estonia.endsWith(serverTotals("site", "filters%5Bsites%5D=11&filters%5Bzones%5D=301&filters%5Bcountry%5D=EE")));
    }

    @Test
    public void pickerMenuIsBackWhenTheProcessWasGone() {
        openDetail(11, Scope.SITE);
        totals();
        detail.findViewById(R.id.text_zones).performClick();
        // The intent is parceled so the picker gets a copy, as a new process would.
        Intent request = parceled(Shadows.shadowOf(detail).getNextStartedActivity(), Intent.CREATOR);
        ActivityController<ZonesActivity> picker = Robolectric.buildActivity(ZonesActivity.class, request).setup();
        picker.get().findViewById(R.id.image_overflow).performClick();
        ShadowLooper.idleMainLooper();
        Bundle state = new Bundle();
        // Saving state between pause and stop records the open overflow dialog before the activity
        // is destroyed.
        picker.pause().saveInstanceState(state).stop().destroy();
        Bundle restored = parceled(state, Bundle.CREATOR);
        // The unparceled bundle needs a class loader that can load the classes stored inside it.
        restored.setClassLoader(getClass().getClassLoader());
        // The activity rebuilt from the restored state must bring back the overflow dialog. Its
        // Uncheck all must still work, which Save changes becoming visible shows.
        ZonesActivity zones = Robolectric.buildActivity(ZonesActivity.class, request).setup(restored).get();
        tap(shown(zones, OverflowDialogFragment.class).getDialog().getWindow().getDecorView(), "Uncheck all");
        assertEquals(View.VISIBLE, zones.findViewById(R.id.text_save_changes).getVisibility());
    }

    @Test
    public void campaignZonesAreTypedAndComeBackOnBack() throws Exception {
        openDetail(77, Scope.CAMPAIGN);
        String whole = totals();
        // A campaign with no zone filter shows "None".
        assertTrue(whole, whole.contains("[Zones][None]"));
        pick(R.id.text_zones, CampaignZonesActivity.class, zones -> {
            // The list ends as 301 and 302 only, even though 301 is typed twice. "abc" brings up
            // the invalid zone id dialog.
            for (String typed : new String[] {"301", "abc", "301", "302"}) {
                ((EditText) zones.findViewById(R.id.edit_text_campaign_zone_id)).setText(typed);
                zones.findViewById(R.id.image_campaign_zone_entry_button).performClick();
            }
            DialogFragment error = shown(zones, DialogFragment.class);
            assertTrue(text(error.getDialog().getWindow().getDecorView()).contains(zones.getString(R.string.error_invalid_zone_id)));
            assertEquals("[301][302]", text(zones.findViewById(R.id.recycler_view_campaign_zones)));
            // Pressing back, with no save tap, is what returns the typed zones as the result.
            zones.onBackPressed();
        });
        String zones = totals();
        assertTrue(zones, zones.contains("[Zones][301, 302]") || zones.contains("[Zones][302, 301]"));
        // The two zones go to the server comma-joined in one parameter.
        assertTrue(zones, zones.endsWith(serverTotals("campaign", "filters%5Bcampaigns%5D=77&filters%5Bzones%5D=301,302")));
        // the campaign ran in 301 but not in 302: fewer impressions than the whole campaign's, but some
        assertFalse(zones, zones.endsWith(whole.substring(whole.indexOf("[Impressions]"))));
        assertFalse(zones, zones.contains("[Impressions][0]"));
    }
}
