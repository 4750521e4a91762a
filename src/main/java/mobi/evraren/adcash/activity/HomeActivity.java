package mobi.evraren.adcash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.AccountProfile;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.SessionManager;
import mobi.evraren.adcash.core.types.AccountSelection;
import mobi.evraren.adcash.core.types.AccountSelectionAction;
import mobi.evraren.adcash.core.types.CountResponse;
import mobi.evraren.adcash.core.types.NetworkConnection;
import mobi.evraren.adcash.core.types.PageIndex;
import mobi.evraren.adcash.core.types.PayoutConfig;
import mobi.evraren.adcash.core.types.PayoutContext;
import mobi.evraren.adcash.core.types.PayoutFilter;
import mobi.evraren.adcash.core.types.RejectAck;
import mobi.evraren.adcash.core.types.StatusCode;
import mobi.evraren.adcash.core.types.WithdrawalResult;
import mobi.evraren.adcash.drawer.DrawerAdapter;
import mobi.evraren.adcash.drawer.item.AccountItem;
import mobi.evraren.adcash.drawer.item.MenuItem;
import mobi.evraren.adcash.fragment.AccountFragment;
import mobi.evraren.adcash.fragment.CampaignsFragment;
import mobi.evraren.adcash.fragment.ContactUsFragment;
import mobi.evraren.adcash.fragment.DashboardFragment;
import mobi.evraren.adcash.fragment.PaymentFragment;
import mobi.evraren.adcash.fragment.SettingsFragment;
import mobi.evraren.adcash.fragment.SitesAndAppsFragment;

/**
 * The main screen: a drawer with the active account, the menu for its role and the account list,
 * and the content screen picked from the menu. A push notification names an account in the
 * extras; it is made active and its payments are shown.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Push extras: the role as a serializable PartyRole and, for an advertiser, the account id.
     * openPushAccount reads and consumes them.
     */
    public static final String EXTRA_PUSH_ACCOUNT_ID_TYPE = HomeActivity.class.getPackage().getName() + ".EXTRA_PUSH_ACCOUNT_ID_TYPE";
    public static final String EXTRA_PUSH_ACCOUNT_ID = HomeActivity.class.getPackage().getName() + ".EXTRA_PUSH_ACCOUNT_ID";

    /**
     * The single tag for the content fragment, whichever screen is shown.
     */
    private static final String FRAGMENT_TAG_CONTENT = HomeActivity.class.getPackage().getName() + ".FRAGMENT_TAG_CONTENT";
    private static final String STATE_SCREEN = HomeActivity.class.getPackage().getName() + ".STATE_SCREEN";

    // drawer menu ids, posted back as StatusCode
    private static final int MENU_DASHBOARD = 1;
    private static final int MENU_SITES_AND_APPS = 2;
    private static final int MENU_CAMPAIGNS = 3;
    private static final int MENU_PAYMENTS = 4;
    private static final int MENU_ACCOUNT = 5;
    private static final int MENU_CONTACT_US = 6;
    private static final int MENU_SETTINGS = 7;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerAdapter drawerAdapter;
    private View overflowView;
    /**
     * Menu id of the content on show. It is saved across recreation and drives the overflow
     * visibility and the role check in updateDrawer.
     */
    private int screen;

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    /**
     * The session ended: back to login.
     */
    @Subscribe
    public void onAuthenticationErrorEvent(PayoutConfig payoutConfig) {
        logoutToLogin();
    }

    /**
     * Sign-out from the settings screen.
     */
    @Subscribe
    public void onSignOutEvent(PayoutContext payoutContext) {
        logoutToLogin();
    }

    /**
     * Tells the user when the connection is lost or back.
     */
    @Subscribe
    public void onNetworkConnectionEvent(NetworkConnection networkConnection) {
        if (networkConnection != null) {
            if (networkConnection.isEnabled()) {
                showNetworkRestoredMessage();
            } else {
                showNetworkLostMessage();
            }
        }
    }

    /**
     * A drawer menu row was tapped: its screen replaces the content.
     */
    @Subscribe
    public void onMenuEvent(StatusCode menuId) {
        showScreen(menuId.getMenuId());
        drawerLayout.closeDrawers();
    }

    /**
     * The header toggles between the menu and the account list; a selected account is shown in
     * the header with the menu for its role.
     */
    @Subscribe
    public void onAccountSelectionEvent(AccountSelection selection) {
        if (selection.getAction() == AccountSelectionAction.SHOW_ACCOUNTS) {
            drawerAdapter.toggleViewMode();
        } else {
            drawerAdapter.setViewMode(1);
            updateDrawer();
            drawerLayout.closeDrawers();
        }
    }

    /**
     * An advertiser tapped in the account list has been loaded; it becomes the active account.
     */
    @Subscribe
    public void onAdvertiserLoadedEvent(CountResponse advertiser) {
        SessionManager session = ManagerRegistry.getInstance(this).getSessionManager();
        // Before the user profile is loaded there is nothing to pick from, so the event is
        // dropped.
        if (advertiser.isSuccess() && session.getAccountProfile() != null) {
            session.selectAccount(session.getAccountProfile().getAdvertiser(advertiser.getAccountId()));
        }
    }

    /**
     * The user info is loaded: the accounts go into the drawer.
     */
    @Subscribe
    public void onUserInfoEvent(RejectAck userInfo) {
        if (userInfo.isSuccess()) {
            updateDrawer();
            // Push extras that came before the profile was loaded are acted on now.
            openPushAccount();
        }
    }

    /**
     * A balance changed: the header shows the active account's new balance.
     */
    @Subscribe
    public void onBalanceEvent(WithdrawalResult balance) {
        // Only the header is refreshed; the menu and account list stay as they are.
        drawerAdapter.updateAccount(ManagerRegistry.getInstance(this).getSessionManager().getActiveAccount(), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UI
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        // This must be assigned before setScreen runs below, because setScreen changes its
        // visibility.
        overflowView = toolbar.findViewById(R.id.image_overflow);
        overflowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // opens or closes the campaign status filter
                ManagerRegistry.getInstance(HomeActivity.this).post(new PageIndex(2));
            }
        });
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerAdapter = new DrawerAdapter();
        RecyclerView drawerList = (RecyclerView) findViewById(R.id.recycler_view_drawer);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(drawerAdapter);

        // fragments
        addFragmentIfAbsent(R.id.container_fragment, DashboardFragment.newInstance(), FRAGMENT_TAG_CONTENT);
        // With no saved state the dashboard id is used. A bundle without the key gives 0, which
        // matches no screen and hides the overflow.
        setScreen(savedInstanceState != null ? savedInstanceState.getInt(STATE_SCREEN) : MENU_DASHBOARD);

        // the user is loaded again after the process was restarted, e.g. from a notification
        ManagerRegistry registry = ManagerRegistry.getInstance(this);
        if (registry.getSessionManager().getAccountProfile() == null) {
            AdcashApi.getInstance().loadAccountInfo(this);
        }
        registry.getPushManager().start();
        // If the profile is still loading, this does nothing and the extras stay for
        // onUserInfoEvent.
        openPushAccount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and the new push extras
        // would be ignored.
        setIntent(intent);
        openPushAccount();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore so the toggle icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // events missed while stopped are caught up here
        updateDrawer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is kept. The fragment itself is restored by the fragment manager.
        outState.putInt(STATE_SCREEN, screen);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.id.action_refresh, Menu.NONE, R.string.action_refresh),
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // the screens shown reload their data
            ManagerRegistry.getInstance(this).post(new PayoutFilter());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The menu key is posted for the screens that wait for it (the campaign status filter).
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The super result is still returned, so the key is not consumed here.
            ManagerRegistry.getInstance(this).post(event);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Fills the drawer from the session: the user's accounts, the active account in the header and
     * the menu for its role. A screen of the other role gives way to the dashboard.
     */
    private void updateDrawer() {
        SessionManager session = ManagerRegistry.getInstance(this).getSessionManager();
        AccountProfile user = session.getAccountProfile();
        if (user != null) {
            List<AccountItem> accounts = new ArrayList<>();
            for (AccountBase account : user.getAccounts()) {
                accounts.add(new AccountItem(account));
            }
            // With no profile loaded, the account list keeps what it had.
            drawerAdapter.setAccounts(this, accounts);
        }
        AccountBase account = session.getActiveAccount();
        PartyRole role = account != null ? account.getRole() : null;
        // The menu is rebuilt on every call so its items match the current role. With no active
        // account the role is null and neither sites nor campaigns is offered.
        drawerAdapter.clearMenuItems();
        drawerAdapter.addMenuItem(new MenuItem(MENU_DASHBOARD, 0, getString(R.string.menu_dashboard), false));
        if (role == PartyRole.PUBLISHER) {
            drawerAdapter.addMenuItem(new MenuItem(MENU_SITES_AND_APPS, 0, getString(R.string.menu_sites_and_apps), false));
        } else if (role == PartyRole.ADVERTISER) {
            drawerAdapter.addMenuItem(new MenuItem(MENU_CAMPAIGNS, 0, getString(R.string.menu_campaigns), false));
        }
        drawerAdapter.addMenuItem(new MenuItem(MENU_PAYMENTS, 0, getString(R.string.menu_payments), false));
        drawerAdapter.addMenuItem(new MenuItem(MENU_ACCOUNT, 0, getString(R.string.menu_account), true));
        drawerAdapter.addMenuItem(new MenuItem(MENU_CONTACT_US, 0, getString(R.string.menu_contact_us), false));
        drawerAdapter.addMenuItem(new MenuItem(MENU_SETTINGS, 0, getString(R.string.menu_settings), false));
        drawerAdapter.updateAccount(account, true);
        // A null role fails both checks, so either role screen falls back to the dashboard when no
        // account is active.
        if ((screen == MENU_SITES_AND_APPS && role != PartyRole.PUBLISHER)
                || (screen == MENU_CAMPAIGNS && role != PartyRole.ADVERTISER)) {
            showScreen(MENU_DASHBOARD);
        }
    }

    /**
     * Once the user is loaded, makes the account named by the push extras active and shows its
     * payments. The extras are used once.
     */
    private void openPushAccount() {
        SessionManager session = ManagerRegistry.getInstance(this).getSessionManager();
        PartyRole role = (PartyRole) getIntent().getSerializableExtra(EXTRA_PUSH_ACCOUNT_ID_TYPE);
        if (role != null && session.getAccountProfile() != null) {
            // Only the type extra is removed. It alone triggers this block, so later calls from
            // onStart, onUserInfoEvent or onNewIntent do nothing.
            getIntent().removeExtra(EXTRA_PUSH_ACCOUNT_ID_TYPE);
            // A missing id reads as 0L for the advertiser lookup.
            AccountBase account = role == PartyRole.PUBLISHER ? session.getAccountProfile().getPublisher()
                    : session.getAccountProfile().getAdvertiser(getIntent().getLongExtra(EXTRA_PUSH_ACCOUNT_ID, 0L));
            // If no account matches, the active account stays, but the payments screen is still
            // shown.
            if (account != null) {
                session.selectAccount(account);
            }
            showScreen(MENU_PAYMENTS);
        }
    }

    private void showScreen(int menuId) {
        Fragment fragment;
        switch (menuId) {
            case MENU_SITES_AND_APPS:
                fragment = SitesAndAppsFragment.newInstance();
                break;
            case MENU_CAMPAIGNS:
                fragment = CampaignsFragment.newInstance();
                break;
            case MENU_PAYMENTS:
                fragment = PaymentFragment.newInstance();
                break;
            case MENU_ACCOUNT:
                fragment = AccountFragment.newInstance();
                break;
            case MENU_CONTACT_US:
                fragment = ContactUsFragment.newInstance();
                break;
            case MENU_SETTINGS:
                fragment = SettingsFragment.newInstance();
                break;
            // Any unknown id falls here and is stored as the dashboard, so screen always names a
            // shown screen.
            default:
                fragment = DashboardFragment.newInstance();
                menuId = MENU_DASHBOARD;
                break;
        }
        // Replacing under the same tag keeps exactly one content fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, fragment, FRAGMENT_TAG_CONTENT).commit();
        setScreen(menuId);
    }

    /**
     * The toolbar's overflow opens the campaign status filter, so it shows only with the
     * campaigns.
     */
    private void setScreen(int menuId) {
        screen = menuId;
        overflowView.setVisibility(menuId == MENU_CAMPAIGNS ? View.VISIBLE : View.GONE);
    }
}
