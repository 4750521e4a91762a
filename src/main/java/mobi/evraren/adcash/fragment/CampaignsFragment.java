/*
 * Shows the active advertiser account's campaigns in a RecyclerView, switching between four views:
 * progress bar, list, empty text and error view. onStart and the bus events for account selection
 * and data refresh call updateForAccount, which shows progress and asks AdcashApi for the
 * campaigns. onCampaignsEvent then picks the list, empty text or error from the BalanceEntries it
 * receives. The menu key and PageIndex(2) events open or close CampaignStatusDialogFragment under
 * one fixed tag.
 */
package mobi.evraren.adcash.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.adapter.CampaignAdapter;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.AccountSelection;
import mobi.evraren.adcash.core.types.AccountSelectionAction;
import mobi.evraren.adcash.core.types.BalanceEntries;
import mobi.evraren.adcash.core.types.PageIndex;
import mobi.evraren.adcash.core.types.PayoutFilter;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.util.CurrencyFormatter;

public class CampaignsFragment extends EventBusFragment {
    private static final ErrorLogger log = ErrorLogger.forClass(CampaignsFragment.class);
    /**
     * Resolves to "mobi.evraren.adcash.fragment.FRAGMENT_TAG_DIALOG_OVERFLOW"; onOverflowEvent
     * uses it to find a dialog that is already shown.
     */
    private static final String overflowFragmentTag = CampaignsFragment.class.getPackage().getName() + ".FRAGMENT_TAG_DIALOG_OVERFLOW";
    private ProgressBar progressBar;
    private View emptyView;
    private View errorView;
    private RecyclerView recyclerView;
    private CampaignAdapter campaignAdapter;

    public static CampaignsFragment newInstance() {
        return new CampaignsFragment();
    }

    /**
     * Only an advertiser account triggers a load; null or any other role leaves just the error
     * view visible. Both branches set all four views, so exactly one of them is shown.
     */
    private void updateForAccount(AccountBase account) {
        if (account != null && account.getRole() == PartyRole.ADVERTISER) {
            setProgressVisible(true);
            setRecyclerVisible(false);
            setEmptyVisible(false);
            setErrorVisible(false);
            AdcashApi.getInstance().loadAdvertiserCampaigns(getActivity(), account.getId());
        } else {
            log.debug("onStart(): user account is null(" + (account == null) + ") or the account is not an advertiser, showing error.");
            setProgressVisible(false);
            setRecyclerVisible(false);
            setEmptyVisible(false);
            setErrorVisible(true);
        }
    }

    /**
     * The four setters skip null views so they can run before onCreateView has bound them; they
     * use INVISIBLE rather than GONE, so hidden views keep their layout space.
     */
    private void setProgressVisible(boolean visible) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setRecyclerVisible(boolean visible) {
        if (this.recyclerView != null) {
            this.recyclerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setEmptyVisible(boolean visible) {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setErrorVisible(boolean visible) {
        if (this.errorView != null) {
            this.errorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.campaigns_fragment, container, false);

        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progress_campaigns);
        this.emptyView = rootView.findViewById(R.id.text_empty_campaigns);
        this.errorView = rootView.findViewById(R.id.view_error);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_campaigns);

        recyclerView.addItemDecoration(CurrencyFormatter.createItemDecoration(getActivity()));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is created together with the views; a successful BalanceEntries event that
        // arrives before this point only hides the progress bar and binds no rows.
        this.campaignAdapter = new CampaignAdapter(getActivity());
        this.recyclerView.setAdapter(this.campaignAdapter);

        return rootView;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen always refetches for the session's
        // current account.
        ManagerRegistry managerRegistry = ManagerRegistry.getInstance(getActivity());
        AccountBase account = managerRegistry.getSessionManager().getActiveAccount();
        updateForAccount(account);
    }

    @Subscribe
    public void onAccountSelectionEvent(AccountSelection selection) {
        // Process only account selection events.
        if (selection.getAction() != AccountSelectionAction.ACCOUNT_SELECTED) return;
        // Ignore accounts that are not an advertiser account
        if ((selection.getAccount() == null) || (selection.getAccount().getRole() != PartyRole.ADVERTISER)) return;
        // Unlike onStart, a null or non-advertiser selection returns early and leaves the current
        // views untouched instead of switching to the error view.
        updateForAccount(selection.getAccount());
    }

    @Subscribe
    public void onCampaignsEvent(BalanceEntries response) {
        // The progress bar is hidden for every response, successful or not.
        setProgressVisible(false);
        if (response.isSuccess()) {
            if (this.campaignAdapter != null) {
                // Only the map's values are used; an empty map shows the empty text rather than an
                // empty list.
                if (!response.getEntries().values().isEmpty()) {
                    // Show the campaign list.
                    setRecyclerVisible(true);
                    setEmptyVisible(false);
                    setErrorVisible(false);
                    this.campaignAdapter.setCampaigns(response.getEntries().values());
                } else {
                    // Show empty text.
                    setRecyclerVisible(false);
                    setEmptyVisible(true);
                    setErrorVisible(false);
                }
            }
        } else {
            // Show error.
            setRecyclerVisible(false);
            setEmptyVisible(false);
            setErrorVisible(true);
        }
    }

    @Subscribe
    public void onDataRefreshEvent(PayoutFilter refresh) {
        android.support.v4.app.FragmentActivity activity = this.getActivity();
        if (activity != null) {
            ManagerRegistry managerRegistry = ManagerRegistry.getInstance(activity);
            AccountBase account = managerRegistry.getSessionManager().getActiveAccount();
            // A null active account is skipped, so a refresh never shows the error for a
            // signed-out session; a non-advertiser account still reaches the error branch of
            // updateForAccount.
            if (account != null)
                updateForAccount(account);
        }
    }

    @Subscribe
    public void onKeyEvent(KeyEvent keyEvent) {
        // Any menu KeyEvent posted on the bus is turned into PageIndex(2), which onOverflowEvent
        // below handles.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU && this.getActivity() != null) {
            ManagerRegistry managerRegistry = ManagerRegistry.getInstance(this.getActivity());
            managerRegistry.post(new PageIndex(2));
        }
    }

    @Subscribe
    public void onOverflowEvent(PageIndex index) {
        // Index 2 toggles the dialog: while the tagged dialog is showing it is dismissed,
        // otherwise a new one is shown. Other indices are ignored.
        if (index.getIndex() == 2) {
            if (!this.isDialogShowing(overflowFragmentTag)) {
                CampaignStatusDialogFragment campaignStatusFragment = CampaignStatusDialogFragment.newInstance();
                this.showDialogFragment(campaignStatusFragment, overflowFragmentTag);
            } else {
                this.dismissDialog(overflowFragmentTag);
            }
        }
    }
}
