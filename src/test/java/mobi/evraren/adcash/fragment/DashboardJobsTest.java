/*
 * Checks the dashboard's visible text against figures fetched straight from the test server over
 * HTTP with the app's own session id, so the expected values come from the server rather than from
 * constants. The first test compares the publisher's dashboard, then switches to advertiser
 * account 502 and compares again. The second feeds the statistics cache a daily report whose last
 * day has been removed and expects every figure to be zero. Both tests wait for the statistics
 * graph button to be visible before reading any text. The helper dashboard builds the expected
 * text in the order the fragment shows it.
 */
package mobi.evraren.adcash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.adcash.adcashapp.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import mobi.evraren.adcash.TestApp;
import mobi.evraren.adcash.TestServer;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.activity.HomeActivity;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.api.model.DailyReportResponse;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.SessionManager;
import mobi.evraren.adcash.util.CurrencyFormatter;

/**
 * The dashboard: the funds box and today's statistics, as the server has them, for the publisher
 * and for an advertiser account, with the graph button hidden while the statistics load.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    @Test
    public void fundsAndTodaysStatisticsAreTheServersForEitherRole() throws IOException {
        HomeActivity home = TestApp.loginAsDemo().get();
        View fab = home.findViewById(R.id.fab_statistics_graph);
        // Reading the text before the button is visible would capture a dashboard that still lacks
        // today's statistics.
        TestServer.await(() -> fab.getVisibility() == View.VISIBLE);
        JsonObject user = server(home, "/user");
        // The publisher's box shows wallet plus wallet_pending. For example, a wallet of "12.50"
        // and a pending "2.50" give 15.00, which is then formatted in the account's currency. Both
        // values are parsed from their string form, so no double rounding enters.
        BigDecimal earnings = new BigDecimal(user.get("wallet").getAsString()).add(new BigDecimal(user.get("wallet_pending").getAsString()));
        assertEquals(dashboard(home, "Earnings", earnings, server(home, "/statistics/publisher/daily"), "impressions", "earnings"),
                TestApp.visibleText(home.findViewById(R.id.container_fragment)));

        SessionManager session = ManagerRegistry.getInstance(home).getSessionManager();
        // Selecting advertiser 502 changes the active account, and dashboard() reads that account
        // for the currency.
        session.selectAccount(session.getAccountProfile().getAdvertiser(502));
        // no statistics of this account yet: the button hides until they come
        assertNotEquals(View.VISIBLE, fab.getVisibility());
        TestServer.await(() -> fab.getVisibility() == View.VISIBLE);
        // The advertiser's funds come from a balances map keyed by the account id as a string.
        BigDecimal funds = server(home, "/advertiser/balances").getAsJsonObject("data").get("502").getAsBigDecimal();
        // Advertiser rows name their fields "imps" and "spending", unlike the publisher's
        // "impressions" and "earnings".
        assertEquals(dashboard(home, "Funds", funds, server(home, "/statistics/advertiser/502/daily"), "imps", "spending"),
                TestApp.visibleText(home.findViewById(R.id.container_fragment)));
    }

    @Test
    public void statisticsWithNoDayOfTodayShowZerosNotTheFiguresBefore() throws IOException {
        HomeActivity home = TestApp.loginAsDemo().get();
        TestServer.await(() -> home.findViewById(R.id.fab_statistics_graph).getVisibility() == View.VISIBLE);
        // the server's answer up to yesterday, as after a day with no traffic yet
        JsonObject daily = server(home, "/statistics/publisher/daily");
        // Removing the last element drops today's row, so the newest row left is yesterday's, and
        // the dashboard must not show it as today.
        daily.getAsJsonArray("data").remove(daily.getAsJsonArray("data").size() - 1);
        AccountBase publisher = ManagerRegistry.getInstance(home).getSessionManager().getActiveAccount();
        // The trimmed report goes straight into the statistics cache, parsed with the app's own
        // Gson, so no fresh fetch brings today's row back.
        ManagerRegistry.getInstance(home).getStatisticsCache().onPublisherStatisticsLoaded(publisher,
                AdcashApi.createGson().fromJson(daily, DailyReportResponse.class));
        String shown = TestApp.visibleText(home.findViewById(R.id.container_fragment));
        // Only the end of the text is checked, because the funds part comes first. The shown text
        // is passed as the message, so a failure prints what was on screen.
        assertTrue(shown, shown.endsWith("[Impressions][" + CurrencyFormatter.formatCount(home, 0L) + "][Earnings]["
                + CurrencyFormatter.format(home, BigDecimal.ZERO, publisher.getCurrency()) + "][Clicks]["
                + CurrencyFormatter.formatCount(home, 0L) + "][Click rate][" + CurrencyFormatter.formatRate(home, 0.0) + "]"));
    }

    /** The dashboard for the active account: the balance, then the server's last day (today). */
    private static String dashboard(HomeActivity home, String fundsLabel, BigDecimal balance, JsonObject daily,
                                    String impressionsKey, String moneyKey) {
        AccountBase account = ManagerRegistry.getInstance(home).getSessionManager().getActiveAccount();
        JsonArray days = daily.getAsJsonArray("data");
        // An empty data array makes this get throw, so the server must answer with at least one
        // day.
        JsonObject today = days.get(days.size() - 1).getAsJsonObject();
        long impressions = today.get(impressionsKey).getAsLong();
        long clicks = today.get("clicks").getAsLong();
        return "[" + fundsLabel + "][" + CurrencyFormatter.format(home, balance, account.getCurrency()) + "]"
                + "[Impressions][" + CurrencyFormatter.formatCount(home, impressions) + "]"
                + "[" + (moneyKey.equals("earnings") ? "Earnings" : "Spending") + "]["
                + CurrencyFormatter.format(home, today.get(moneyKey).getAsBigDecimal(), account.getCurrency()) + "]"
                + "[Clicks][" + CurrencyFormatter.formatCount(home, clicks) + "]"
                + "[Click rate][" + CurrencyFormatter.formatRate(home, (double) clicks / impressions) + "]";
    }

    /** What the stand-in server answers to a GET in this session. */
    private static JsonObject server(HomeActivity home, String path) throws IOException {
        // The app's session id makes the server answer for the same logged-in user the screen
        // shows.
        String session = ManagerRegistry.getInstance(home).getAccountManager().getSessionId();
        // session_id is appended as the first query parameter without encoding, so a path passed
        // in must carry no query of its own.
        URL url = new URL(TestServer.get().getUrl() + path + "?session_id=" + session);
        // try-with-resources closes the stream even if parsing throws, and the body is decoded as
        // UTF-8.
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
