/*
 * Shows a settings list with up to two limit rows chosen by account kind, always followed by a
 * sign-out row. Each onStart rebuilds the rows from the locally stored push registration and asks
 * AdcashApi for the current notification limits. Limit rows open a dialog, and the amount it
 * reports arrives as an AmountChangeEvent that is sent to the API according to its request code.
 * Bus events then refresh the list: a SyncAck either reloads everything or shows an error dialog,
 * and a Subscription for the signed-in account rebuilds the rows from the limits it carries.
 */
package mobi.evraren.adcash.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adcash.adcashapp.R;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.adapter.SettingsAdapter;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.AccountProfile;
import mobi.evraren.adcash.account.PushRegistration;
import mobi.evraren.adcash.core.types.AmountChangeEvent;
import mobi.evraren.adcash.core.types.Subscription;
import mobi.evraren.adcash.core.types.SyncAck;

/**
 * Fragment displaying various settings, such as account balance payout & 
 * funds low limits and sign out. Also supports dialogs for changing those values.
 */
public class SettingsFragment extends EventBusFragment {

    private static final ErrorLogger log = ErrorLogger.forClass(SettingsFragment.class);

    private static final String errorDialogTag = SettingsFragment.class.getPackage().getName()
            + ".FRAGMENT_TAG_ERROR";

    private static final String limitDialogTag = SettingsFragment.class.getPackage().getName()
            +".FRAGMENT_TAG_LIMIT";

    /**
     * Created in onCreate, before any view exists, so updateAmountItems can fill it from onStart
     * and the same adapter survives view recreation.
     */
    private SettingsAdapter adapter;

    /**
     * Shows the stored values first, so the list is filled before, or without, any reply to
     * loadNotificationLimits; with no profile the rows are left as they were.
     */
    private void refreshSettings() {
        FragmentActivity activity = getActivity();
        ManagerRegistry registry = ManagerRegistry.getInstance(activity);
        AccountProfile user = registry.getSessionManager().getAccountProfile();
        if (user != null) {
            long id = user.getId();
            updateAmountItems(user, registry.getPushManager().getPushRegistration(id));
            AdcashApi api = AdcashApi.getInstance();
            api.loadNotificationLimits(activity, id);
        } else {
            log.debug("onStart(): the user is null, something has gone wrong.");
        }
    }

    /**
     * Instantiate a new {@link mobi.evraren.adcash.fragment.SettingsFragment}.
     *
     * @return the fragment instance
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    void showLimitChangeDialog(int actionId, String title, String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The id here comes from the active account, not from the AccountProfile that
            // refreshSettings uses.
            AccountBase account = ManagerRegistry.getInstance(activity).getSessionManager().getActiveAccount();
            if (account != null) {
                // the last argument is the largest amount that can be entered
                LimitedAmountDialogFragment dialog = LimitedAmountDialogFragment.newInstance(account.getId(), actionId,
                        title, message, 1E06F);
                // The tag lets onAmountEvent dismiss this dialog through
                // dismissDialog(limitDialogTag).
                showDialogFragment(dialog, limitDialogTag);
            } else {
                log.debug("showLimitChangeDialog() called while there is no active user, doing nothing");
            }
        } else {
            log.debug("showLimitChangeDialog() called while activity is null, doing nothing");
        }
    }

    private void addSignOutItem(SettingsAdapter adapter) {
        String title = getString(R.string.label_sign_out);
        SignOutClickListener listener = new SignOutClickListener(this);
        adapter.addItem(title, null, listener);
    }

    private void addPayoutItem(SettingsAdapter adapter, String subTitle) {
        String title = getString(R.string.label_payout_notification);
        PayoutNotificationClickListener listener = new PayoutNotificationClickListener(this);
        adapter.addItem(title, subTitle, listener);
    }

    /**
     * Rebuilds the list from scratch: PUBLISHER gets the payout row, ADVERTISER the funds-low row,
     * BOTH gets payout then funds-low, and any other kind gets none; the sign-out row is always
     * last. A null registration shows the not-available text instead of a number, so a BOTH
     * account with no registration yields three rows: two reading not available, then sign-out.
     */
    private void updateAmountItems(AccountProfile user, PushRegistration registration) {
        adapter.clear();
        switch (user.getKind()) {
            case PUBLISHER:
                String payout;
                if (registration != null) {
                    float payoutLimit = registration.getPayoutLimit();
                    // The float is passed as a format argument to the string resource, which
                    // decides how it is rendered.
                    payout = getString(R.string.label_currently_set_amount_float, payoutLimit);
                } else {
                    payout = getString(R.string.label_currently_set_amount_string, getString(R.string.text_not_available));
                }
                addPayoutItem(adapter, payout);
                break;
            case ADVERTISER:
                String funds;
                if (registration != null) {
                    float fipLimit = registration.getFundsLimit();
                    funds = getString(R.string.label_currently_set_amount_float, fipLimit);
                } else {
                    funds = getString(R.string.label_currently_set_amount_string, getString(R.string.text_not_available));
                }
                addFundsLowItem(adapter, funds);
                break;
            case BOTH:
                String payoutLimitText;
                if (registration != null) {
                    float payoutLimit = registration.getPayoutLimit();
                    payoutLimitText = getString(R.string.label_currently_set_amount_float, payoutLimit);
                } else {
                    payoutLimitText = getString(R.string.label_currently_set_amount_string, getString(R.string.text_not_available));
                }
                addPayoutItem(adapter, payoutLimitText);

                String fundsLowLimitText;
                if (registration != null) {
                    float fipLimit = registration.getFundsLimit();
                    fundsLowLimitText = getString(R.string.label_currently_set_amount_float, fipLimit);
                } else {
                    fundsLowLimitText = getString(R.string.label_currently_set_amount_string, getString(R.string.text_not_available));
                }
                addFundsLowItem(adapter, fundsLowLimitText);
                break;
        }
        addSignOutItem(adapter);
        // A single full refresh after the clear and all additions redraws the rebuilt rows.
        adapter.notifyDataSetChanged();
    }

    private void addFundsLowItem(SettingsAdapter adapter, String subTitle) {
        String title = getString(R.string.label_funds_low_notification);
        FundsLowClickListener listener = new FundsLowClickListener(this);
        adapter.addItem(title, subTitle, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_settings);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Attaches the adapter built in onCreate, so a recreated view shows the rows that are
        // already present.
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SettingsAdapter();
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen re-reads the stored values and
        // re-requests the limits.
        refreshSettings();
    }

    @com.squareup.otto.Subscribe
    public void onAmountEvent(AmountChangeEvent event) {
        // The limit dialog is dismissed first, even when the activity is gone and nothing gets
        // sent.
        dismissDialog(limitDialogTag);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Request code 1 is the payout limit and 2 the funds limit, the same action ids the
            // two click listeners pass; the amount is converted with floatValue, so 250.5 is sent
            // as 250.5f.
            switch (event.getRequestCode()) {
                case 1: {
                    float payoutLimit = event.getAmount().floatValue();
                    AdcashApi.getInstance().setPayoutLimit(activity, payoutLimit);
                    break;
                } case 2: {
                    float fipLimit = event.getAmount().floatValue();
                    AdcashApi.getInstance().setFundsLimit(activity, fipLimit);
                    break;
                } default: {
                 log.debug("onAmountEvent() has an unknown actionId(" + event.getRequestCode() + "), doing nothing");
                }
            }
        } else {
            log.debug("onAmountEvent() called while activity is null, doing nothing");
        }
    }

    @com.squareup.otto.Subscribe
    public void onNotificationLimitChangeEvent(SyncAck event) {
        // On success the whole list is reloaded through refreshSettings, including a new
        // loadNotificationLimits request; on failure only a generic error dialog is shown and the
        // rows stay as they were.
        if (event.isSuccess()) {
            refreshSettings();
        } else {
            String title = getString(R.string.error_dialog_default_title);
            String message = getString(R.string.error_message_generic);
            StringArgsFragment fragment = StringArgsFragment.newInstance(title, message);
            showDialogFragment(fragment, errorDialogTag);
        }
    }

    @com.squareup.otto.Subscribe
    public void onNotificationLimitEvent(Subscription event) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ManagerRegistry registry = ManagerRegistry.getInstance(activity);
            AccountProfile user = registry.getSessionManager().getAccountProfile();
            // Events for another account id, or arriving with no signed-in profile, are only
            // logged, so a reply that arrives after an account switch does not overwrite the rows.
            if (user != null && user.getId() == event.getId()) {
                // A failed event falls back to the stored push registration, the same source
                // refreshSettings uses.
                if (event.isSuccess()) {
                    updateAmountItems(user, event.getLimits());
                } else {
                    log.debug("onNotificationLimitEvent() failed");
                    updateAmountItems(user, registry.getPushManager().getPushRegistration(user.getId()));
                }
            } else {
                log.debug("No User is logged in or the event is for a different user.");
                log.debug("User is null? " + (user == null));
                if (user != null) {
                    log.debug("Active user id and event user id: " + user.getId() + ", " + event.getId());
                }
            }
        } else {
            log.debug("onNotificationLimitEvent() failed, but the activity is null. Doing nothing.");
        }
    }
}
