/*
 * Logs in as the demo user, whose active account starts as a publisher, and switches accounts
 * through the drawer's dropdown. After each switch it checks the header row, the menu rows and the
 * fragment in the content container. rows() lays out the drawer and collects each row's visible
 * text. header() builds the expected header from the session manager's active account, so the
 * balance follows that account's own currency.
 */
package mobi.evraren.adcash.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.adcash.adcashapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import mobi.evraren.adcash.TestApp;
import mobi.evraren.adcash.TestServer;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.activity.HomeActivity;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.SessionManager;
import mobi.evraren.adcash.fragment.DashboardFragment;
import mobi.evraren.adcash.fragment.SitesAndAppsFragment;
import mobi.evraren.adcash.util.CurrencyFormatter;

/**
 * The drawer: the header of the active account, the account list it opens, and a tapped account
 * becoming active with the header, the menu and the open screen following it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    @Test
    public void tappedAccountsBecomeActiveAndTheDrawerFollows() {
        HomeActivity home = TestApp.loginAsDemo().get();
        SessionManager session = ManagerRegistry.getInstance(home).getSessionManager();
        assertEquals(PartyRole.PUBLISHER, session.getActiveAccount().getRole());
        // Row 0 is the header, and the expected text is built from string resources and the active
        // account, so the test holds whatever balance the server returned.
        assertEquals(header(home, R.string.text_earnings, "Mari Tamm", R.string.text_publisher_id), rows(home).get(0));
        assertTrue(rows(home).contains("[Sites & apps]"));
        TestApp.tapDrawerRow(home, "[Sites & apps]", R.id.container_menu_item);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container_fragment) instanceof SitesAndAppsFragment);

        home.findViewById(R.id.container_account_dropdown).performClick();
        // Opening the dropdown puts the account list right after the header: a title for each
        // role, then each account as a name and an id. subList(1, 6) takes those five rows.
        assertEquals("[[Advertiser accounts], [Demo Media OU][Advertiser ID: 1001-501], [Demo Media US][Advertiser ID: 1001-502],"
                + " [Publisher accounts], [Demo Media OU][Publisher ID: 1001]]", rows(home).subList(1, 6).toString());
        // The tap starts a switch that completes only after the server answers, so the test waits
        // for active id 502.
        TestApp.tapDrawerRow(home, "1001-502", R.id.container_account_item);
        TestServer.await(() -> session.getActiveAccount().getId() == 502);
        assertEquals(header(home, R.string.text_funds, "Demo Media US", R.string.text_advertiser_id), rows(home).get(0));
        assertTrue(rows(home).contains("[Campaigns]"));
        // Sites & apps must leave the menu for the advertiser account while Campaigns appears.
        assertFalse(rows(home).contains("[Sites & apps]"));
        // The switch replaces the open screen with the dashboard, even though Sites & apps was
        // open before.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container_fragment) instanceof DashboardFragment);

        home.findViewById(R.id.container_account_dropdown).performClick();
        TestApp.tapDrawerRow(home, "[Publisher ID: 1001]", R.id.container_account_item);
        // This switch back is checked right after the tap with no wait, so the publisher role has
        // to be active once the tap's looper run is done.
        assertEquals(PartyRole.PUBLISHER, session.getActiveAccount().getRole());
        assertEquals(header(home, R.string.text_earnings, "Mari Tamm", R.string.text_publisher_id), rows(home).get(0));
        assertTrue(rows(home).contains("[Sites & apps]"));
    }

    /** The header for the active account: its balance, the name shown and its id. */
    private static String header(HomeActivity home, int balanceText, String name, int idText) {
        AccountBase account = ManagerRegistry.getInstance(home).getSessionManager().getActiveAccount();
        // getString fills the format with the balance, formatted for the account's currency, and
        // with the numeric id.
        return "[" + home.getString(balanceText, CurrencyFormatter.format(home, account.getBalance(), account.getCurrency()))
                + "][" + name + "][" + home.getString(idText, account.getId()) + "]";
    }

    /** The visible text of each row of the drawer list, laid out as on a phone. */
    private static List<String> rows(HomeActivity home) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view_drawer);
        list.measure(0, 0);
        // A 3000-high box leaves room for the header, the account list and the menu, so every row
        // is bound and read.
        list.layout(0, 0, 600, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(TestApp.visibleText(list.getChildAt(i)));
        }
        return rows;
    }
}
