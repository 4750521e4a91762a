/*
 * Shows the payment options, account notes and auto-billing status for the active account, and
 * turns event-bus events into deposit and withdrawal requests. onCreate builds or restores the
 * list of payment methods and starts the PaymentGateway, onCreateView binds the views and fills
 * them, and onStart and account or refresh events ask AdcashApi for deposit gateways. Deposits and
 * payouts take two steps: a click or payout event opens AmountDialogFragment with request code
 * 100, 200 or 300, and onAmountEvent later routes the entered amount by that code. The bank
 * details or account held between the two steps live in fields that survive recreation through the
 * saved state.
 */
package mobi.evraren.adcash.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adcash.adcashapp.R;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.squareup.otto.Subscribe;

import ee.fentalix.scrolls.ErrorLogger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import mobi.evraren.adcash.payment.BankWirePaymentMethod;
import mobi.evraren.adcash.payment.PaymentMethod;
import mobi.evraren.adcash.adapter.payment.PaymentMethodAdapter;
import mobi.evraren.adcash.payment.PayoneerMethod;
import mobi.evraren.adcash.payment.PaypalMethod;
import mobi.evraren.adcash.payment.SkrillMethod;
import mobi.evraren.adcash.payment.WebmoneyMethod;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.AccountSelection;
import mobi.evraren.adcash.core.types.AccountSelectionAction;
import mobi.evraren.adcash.core.types.AmountChangeEvent;
import mobi.evraren.adcash.core.types.BalanceHistory;
import mobi.evraren.adcash.core.types.PaymentMethodRequest;
import mobi.evraren.adcash.core.types.PaymentRequest;
import mobi.evraren.adcash.core.types.PayoutFilter;
import mobi.evraren.adcash.core.types.RetryCount;
import mobi.evraren.adcash.core.types.SaveBankDetailsCommand;
import mobi.evraren.adcash.core.types.SavedAccount;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.BidRange;
import mobi.evraren.adcash.account.BillingStatus;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.account.ProfileDetails;
import mobi.evraren.adcash.account.PublisherAccount;
import mobi.evraren.adcash.paypal.PaymentGateway;
import mobi.evraren.adcash.util.CurrencyFormatter;

public class PaymentMethodsFragment extends EventBusFragment {
    private static final ErrorLogger log = ErrorLogger.forClass(PaymentMethodsFragment.class);
    /**
     * Formats both ends of the payment period as the day number followed by the month name in the
     * default locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd. MMMM");

    private static final String packageName = PaymentMethodsFragment.class.getPackage().getName();
    /**
     * State keys and dialog tags are prefixed with the package name; the state keys pair
     * onSaveInstanceState with onCreate.
     */
    private static final String stateKeyPaymentMethods = packageName + ".STATE_PAYMENT_METHODS";
    private static final String stateKeyBankPayoutEvent = packageName + ".STATE_BANK_PAYOUT_REQUEST_EVENT";
    private static final String stateKeyAccountPayoutEvent = packageName + ".STATE_ACCOUNT_PAYOUT_REQUEST_EVENT";
    /**
     * Shared by all three amount dialogs (codes 100, 200 and 300), so onAmountEvent can dismiss
     * whichever one is open with a single tag.
     */
    private static final String tagAmount = packageName + ".FRAGMENT_TAG_AMOUNT";
    private static final String tagPaymentError = packageName + ".FRAGMENT_TAG_PAYMENT_ERROR";
    private static final String tagPayoutResult = packageName + ".FRAGMENT_TAG_PAYOUT_REQUEST_RESULT";
    /**
     * Used for both the PayPal success dialog and the PayPal error dialog.
     */
    private static final String tagValidationResult = packageName + ".FRAGMENT_TAG_VALIDATION_RESULT";
    private static final String tagLoading = packageName + ".FRAGMENT_TAG_LOADING";
    private static final String tagAmountError = packageName + ".FRAGMENT_TAG_AMOUNT_ERROR";
    private static final String tagPayoutAmountError = packageName + ".FRAGMENT_TAG_PAYOUT_REQUEST_AMOUNT_ERROR";

    /**
     * Created and started in onCreate, stopped and set to null in onDestroy; onPaymentStartEvent
     * checks for null before using it.
     */
    private PaymentGateway paymentGateway;
    private View contentView;
    private View errorView;
    private ViewGroup containerPaymentOptions;
    /**
     * Built or restored in onCreate, which runs before onCreateView reads it; its items are
     * written to the saved state.
     */
    private PaymentMethodAdapter paymentMethods;
    private TextView textExtraInfo;
    private TextView textMinimumAmount;
    private View containerAutoBilling;
    private TextView textAutoBillingStatus;
    /**
     * Bank details from the latest SaveBankDetailsCommand, kept until the amount event with code
     * 200 uses them and saved across recreation.
     */
    private SaveBankDetailsCommand bankPayoutEvent;
    /**
     * Account from the latest SavedAccount event, read when the amount event with code 300
     * arrives; also saved across recreation.
     */
    private SavedAccount accountPayoutEvent;
    /**
     * Set from each successful PaymentRequest with code 100.
     */
    private String paymentId;

    /**
     * Builds the publisher payout window text, the 1st to the 10th of a month, using the current
     * month up to day 10 and the next month after it.
     */
    private Spanned buildPaymentPeriodText() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int currentMonth = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        // For example, on 5 March the period is 1 to 10 March; on 11 March it becomes 1 to 10
        // April; on 15 December it becomes 1 to 10 January of the next year.
        if (day > 10) {
            // we must show payment period as starting from the next month
            if (currentMonth < Calendar.DECEMBER) {
                c.set(Calendar.MONTH, currentMonth + 1);
            }
            else {
                // December has no following month in the same year, so the month wraps to January
                // and the year is advanced.
                c.set(Calendar.MONTH, Calendar.JANUARY);
                c.set(Calendar.YEAR, year + 1);
            }
        }
        // The same calendar is reused for both ends, so start and end always share the month and
        // year chosen above.
        c.set(Calendar.DAY_OF_MONTH, 1);
        String startDateStr = dateFormat.format(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, 10);
        String endDateStr = dateFormat.format(c.getTime());
        return Html.fromHtml(getString(R.string.text_request_payment_period,
            startDateStr, endDateStr));
    }

    /**
     * Both callers check the map for null and emptiness before calling, so the lookup always has a
     * map to read.
     */
    private BigDecimal getMinimumDeposit(Map<Long, BidRange> bidRanges) {
        // Minimum deposit is taken from the range stored under key 2, zero if there is none
        BigDecimal minimumDepositAmount;
        BidRange range = bidRanges.get(2L);

        if (range != null) {
            minimumDepositAmount = range.getMin();
        }
        else {
            minimumDepositAmount = BigDecimal.ZERO;
        }

        return minimumDepositAmount;
    }

    public static PaymentMethodsFragment newInstance() {
        return new PaymentMethodsFragment();
    }

    /**
     * Shows the minimum deposit only when the event's user id still matches the active advertiser,
     * so data loaded for a previously selected account isn't shown; it does nothing before the
     * view is bound or with a null or empty map. The amount is formatted in the active account's
     * currency.
     */
    private void updateMinimumDeposit(Context context, long userID, Map<Long, BidRange> bidRanges) {
        AccountBase activeUser = ManagerRegistry.getInstance(context).getSessionManager().getActiveAccount();

        if ((activeUser == null) ||
            (activeUser.getRole() != PartyRole.ADVERTISER) ||
            (activeUser.getId() != userID) ||
            (textMinimumAmount == null) ||
            (bidRanges == null) ||
            (bidRanges.isEmpty())) return;

        BigDecimal minimumDeposit = getMinimumDeposit(bidRanges);
        Spanned depositText = Html.fromHtml(
            getString(
                R.string.text_minimum_deposit,
                CurrencyFormatter.format(context, minimumDeposit, activeUser.getCurrency())
            )
        );
        textMinimumAmount.setText(depositText);
    }

    /**
     * Requests deposit gateways only for an advertiser; for a null account or a publisher nothing
     * is reloaded and the current views stay as they are.
     */
    private void refreshUserData(Context context, AccountBase activeUser) {
        if ((activeUser == null) ||
            (activeUser.getRole() != PartyRole.ADVERTISER)) return;

        // the balance and the minimum amount information is only relevant for advertisers
        AdcashApi.getInstance().loadDepositGateways(context, activeUser.getId());
    }

    /**
     * Publishers get the payout period text and a fixed minimum payout of 100; every other role
     * gets the tax text with the VAT percentage followed by a percent sign, so 20 becomes 20%. For
     * non-publishers the minimum text is set by updateMinimumDeposit instead.
     */
    private void updateAccountInfo(AccountBase activeUser) {
        if (activeUser == null) {
            return;
        }

        if (textExtraInfo != null) {
            if (activeUser.getRole() == PartyRole.PUBLISHER) {
                textExtraInfo.setText(buildPaymentPeriodText());
            } else {
                textExtraInfo.setText(
                    Html.fromHtml(
                        getString(R.string.text_estonian_tax, activeUser.getVatPercentage().concat("%"))
                    )
                );
            }
        }

        // The 100 shown here matches the lower bound checked in isValidPayoutAmount, so the two
        // must change together.
        if ((textMinimumAmount != null) &&
            (activeUser.getRole() == PartyRole.PUBLISHER)) {
            Spanned text = Html.fromHtml(getString(
                    R.string.text_minimum_payout,
                    CurrencyFormatter.format(
                        getActivity(), new BigDecimal(100), activeUser.getCurrency()
                    )
                )
            );
            textMinimumAmount.setText(text);
        }
    }

    /**
     * Rebuilds the option list from scratch each time, so calling it again on an account change
     * leaves no stale views.
     */
    private void populatePaymentOptions(AccountBase activeUser, PaymentMethodAdapter paymentMethods, ViewGroup container) {
        // remove all child views from the container
        container.removeAllViews();

        for(int i = 0; i < paymentMethods.getCount(); i++) {
            PaymentMethod paymentMethod = (PaymentMethod) paymentMethods.getItem(i);
            // Every method gets its active flag and a created view, even one that is then skipped
            // as unavailable.
            paymentMethod.setActive(paymentMethod.isVisibleFor(activeUser));
            View view = paymentMethod.createView(container);

            if (!paymentMethod.isAvailableFor(activeUser)) continue;

            container.addView(view);

            // The check uses the adapter index, not the number of views added, so a divider
            // follows each added view unless it is the adapter's last item.
            if (i < paymentMethods.getCount() - 1) {
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                View divider = inflater.inflate(R.layout.payment_method_divider, container, false);
                container.addView(divider);
            }
        }
    }

    /**
     * Based on the success status, make the content visible or invisible. This is a helper method for
     * changing the visibility of the content view. Should be called after data has been successfully loaded
     * or an error has occurred.
     *
     * @param visible true for displaying the content view and false for hiding it
     */
    private void setContentVisible(boolean visible) {
        if (contentView == null) return;
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only publishers can pass; the amount must be at least 100 and no more than the balance,
     * since compareTo not returning -1 means greater or equal and not returning 1 means less or
     * equal. With a balance of 250: 99.99 fails, 100 and 250 pass, 250.01 fails. compareTo ignores
     * scale, so 100.00 counts as 100.
     */
    private boolean isValidPayoutAmount(AccountBase account, BigDecimal amount) {
        boolean result = ((account != null) &&
            (account.getRole() == PartyRole.PUBLISHER) &&
            (amount != null) &&
            (amount.compareTo(new BigDecimal(100)) != -1) &&
            (amount.compareTo(account.getBalance()) != 1));

        return result;
    }

    /**
     * The container is shown only for publishers; the status color and label come from the
     * BillingStatus only when the account is a PublisherAccount and the text view exists. Other
     * roles hide the container.
     */
    private void updateAutoBilling(AccountBase activeUser) {
        if ((activeUser == null) ||
            (containerAutoBilling == null)) return;

        if (activeUser.getRole() == PartyRole.PUBLISHER) {
            containerAutoBilling.setVisibility(View.VISIBLE);

            if ((textAutoBillingStatus != null) &&
                (activeUser instanceof PublisherAccount)){
                PublisherAccount publisher = (PublisherAccount) activeUser;
                BillingStatus billingStatus = publisher.getStatus();
                textAutoBillingStatus.setTextColor(getResources().getColor(billingStatus.getColorResId()));
                textAutoBillingStatus.setText(billingStatus.getLabelResId());
            }
        } else {
            containerAutoBilling.setVisibility(View.GONE);
        }
    }

    /**
     * Based on the success status, make the error view visible or invisible. This is a helper method for
     * changing the visibility of the error view. Should be called after data has been successfully loaded
     * or an error has occurred.
     *
     * @param visible true for displaying the error view and false for hiding it
     */
    private void setErrorVisible(boolean visible) {
        if (errorView != null) {
            errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound before the update helpers run, because those helpers skip any view that
        // is still null.
        View view = inflater.inflate(R.layout.payment_methods_fragment, container, false);

        textExtraInfo = (TextView) view.findViewById(R.id.text_payments_extra_information);
        textMinimumAmount = (TextView) view.findViewById(R.id.text_payments_minimum_amount);
        containerAutoBilling = view.findViewById(R.id.container_auto_billing);
        textAutoBillingStatus = (TextView) view.findViewById(R.id.text_auto_billing_status);
        contentView = view.findViewById(R.id.payment_methods_content);
        errorView = view.findViewById(R.id.view_error);
        containerPaymentOptions = (LinearLayout) view.findViewById(R.id.container_payment_options);

        ManagerRegistry registry = ManagerRegistry.getInstance(getActivity());
        AccountBase activeUser = registry.getSessionManager().getActiveAccount();
        updateAccountInfo(activeUser);
        updateAutoBilling(activeUser);
        // Uses the list from onCreate and the session's active account at the time the view is
        // created.
        populatePaymentOptions(activeUser, paymentMethods, containerPaymentOptions);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Received reply back from PayPal LIB
        if (requestCode == 100) {
            log.debug("PayPal payment completed, handle it");

            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm =
                    intent.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                // Only a non-null confirmation returns early with the validation message; every
                // other PayPal path ends with the error dialog below.
                if (confirm != null) {
                    DialogFragment messageDialog = MessageDialogFragment.newInstance(
                        getString(R.string.title_payment_validation),
                        getString(R.string.message_payment_validation));
                    showDialogFragment(messageDialog, tagValidationResult);

                    return;
                } else {
                    log.debug("onActivityResult(): the payment confirmation is null. Something has gone wrong, doing nothing.");
                }
            } else {
                log.debug("onActivityResult() for PAYPAL_REQUEST_CODE didn't return with result OK");
            }
        } else {
            // Results with any other request code go to the base class and show no dialog here.
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }

        // Built through StringArgsFragment.newInstance, which the success path also reaches via
        // MessageDialogFragment.newInstance.
        DialogFragment errorDialog = StringArgsFragment.newInstance(
            getString(R.string.title_payment_validation_error),
            getString(R.string.message_payment_validation_error));
        showDialogFragment(errorDialog, tagValidationResult);
    }

    /**
     * Starts the gateway with the activity; onDestroy stops it with the activity, so the two calls
     * stay paired over the fragment's life.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentGateway = new PaymentGateway();
        paymentGateway.start(getActivity());

        if ((savedInstanceState != null) &&
            (savedInstanceState.getSerializable(stateKeyPaymentMethods) != null)) {
            // The saved list is restored as it was, without re-checking login, so a list built
            // while logged in keeps its bank wire entry.
            paymentMethods = new PaymentMethodAdapter(
                (ArrayList) savedInstanceState.getSerializable(stateKeyPaymentMethods)
            );
        } else {
            // Default arguments: build the payment options dynamically!
            ManagerRegistry registry = ManagerRegistry.getInstance(getActivity());

            paymentMethods = new PaymentMethodAdapter();

            // The bank wire method comes first only when logged in; the remaining four are always
            // added in this fixed order, which is the display order and decides where dividers go.
            if (registry.getSessionManager().isLoggedIn()) {
                // always show bank wire fund method if we are logged in
                ProfileDetails details = registry.getSessionManager()
                    .getAccountProfile().getDetails();

                paymentMethods.add(new BankWirePaymentMethod(
                    getActivity(), details.getBankDetails())
                );
            }

            paymentMethods.add(new PaypalMethod());
            paymentMethods.add(new SkrillMethod());
            paymentMethods.add(new WebmoneyMethod());
            paymentMethods.add(new PayoneerMethod());
        }

        // Each payout event is restored only if present and of the expected type; otherwise the
        // field keeps its null default.
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable(stateKeyBankPayoutEvent) != null) {
                Serializable event = savedInstanceState.getSerializable(stateKeyBankPayoutEvent);
                if (event instanceof SaveBankDetailsCommand) {
                    this.bankPayoutEvent = (SaveBankDetailsCommand) event;
                }
            }

            if (savedInstanceState.getSerializable(stateKeyAccountPayoutEvent) != null) {
                Serializable event = savedInstanceState.getSerializable(stateKeyAccountPayoutEvent);
                if (event instanceof SavedAccount) {
                    this.accountPayoutEvent = (SavedAccount) event;
                }
            }
        }
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    /**
     * Reloads deposit gateways each time the fragment starts, for advertisers only.
     */
    @Override
    public void onStart() {
        super.onStart();

        ManagerRegistry registry = ManagerRegistry.getInstance(getActivity());
        AccountBase activeUser = registry.getSessionManager().getActiveAccount();
        refreshUserData(getActivity(), activeUser);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(stateKeyPaymentMethods, paymentMethods.getItems());
        // Null events are stored as null, which the null checks in onCreate treat as absent.
        outState.putSerializable(stateKeyBankPayoutEvent, bankPayoutEvent);
        outState.putSerializable(stateKeyAccountPayoutEvent, accountPayoutEvent);
    }

    /**
     * Stores the account to pay out to, then asks for an amount with code 300, which selects the
     * account withdrawal branch of onAmountEvent. The role isn't checked here; isValidPayoutAmount
     * rejects non-publishers later.
     */
    @Subscribe
    public void onAccountPayoutRequestEvent(SavedAccount event) {
        FragmentActivity activty = getActivity();
        if (activty == null) {
            log.debug("onAccountPayoutRequestEvent(): the activity is null, doing nothing");
            return;
        }

        ManagerRegistry registry = ManagerRegistry.getInstance(activty);
        AccountBase activeUser = registry.getSessionManager().getActiveAccount();

        if (activeUser == null) {
            log.debug("onAccountPayoutRequestEvent(): the active user is null, doing nothing");
            return;
        }

        accountPayoutEvent = event;

        DialogFragment amountDialog = AmountDialogFragment.newInstance(
            activeUser.getId(),
            300,
            getString(R.string.title_request_funds),
            getString(R.string.text_request_funds));
        showDialogFragment(amountDialog, tagAmount);
    }

    /**
     * Repeats the view setup done in onCreateView for the account carried by the event, then
     * reloads its data. Other actions are ignored.
     */
    @Subscribe
    public void onAccountSelectionEvent(AccountSelection event) {
        if (event.getAction() == AccountSelectionAction.ACCOUNT_SELECTED) {
            AccountBase currentAccount = event.getAccount();
            updateAccountInfo(currentAccount);
            updateAutoBilling(currentAccount);
            populatePaymentOptions(event.getAccount(), paymentMethods, containerPaymentOptions);
            refreshUserData(getActivity(), currentAccount);
        }
    }

    /**
     * Routes an amount by its request code: 100 deposits, 200 requests a bank withdrawal, 300 an
     * account withdrawal, and other codes only close the dialog. It first drops events whose user
     * id differs from the active account, which keeps an amount entered for a previous account
     * from being sent.
     */
    @Subscribe
    public void onAmountEvent(AmountChangeEvent event) {
        FragmentActivity activty = getActivity();
        if (activty == null) {
            log.debug("onAmountEvent(): the activity is null, doing nothing");
            return;
        }

        CurrencyFormatter.hideKeyboard(activty);
        ManagerRegistry registry = ManagerRegistry.getInstance(activty);
        AccountBase currentAccount = registry.getSessionManager().getActiveAccount();

        if (currentAccount == null) {
            log.debug("onAmountEvent(): the active user is null, doing nothing");
            return;
        }

        if (currentAccount.getId() != event.getUserId()) {
            log.debug("onAmountEvent(): the current userID is " + currentAccount.getId() + ", but the event was for the account with userID " + event.getUserId() + ". Doing nothing");
            return;
        }

        // The amount dialog is dismissed only after the checks above pass; an ignored event leaves
        // it open.
        dismissDialog(tagAmount);

        if (event.getRequestCode() == 100) {
            Map<Long, BidRange> bidRanges = registry.getBalanceManager().getBidRanges(event.getUserId());

            // With no bid ranges the minimum check is skipped and the deposit is requested as
            // entered. Example: with a minimum of 50, an amount of 49.99 shows the deposit error
            // and 50 goes through.
            if ((bidRanges != null) &&
                (!bidRanges.isEmpty())) {
                BigDecimal minAmount = getMinimumDeposit(bidRanges);

                if ((minAmount != null) &&
                    (event.getAmount().compareTo(minAmount) < 0)) {
                    DialogFragment errorDialog = StringArgsFragment.newInstance(
                        getString(R.string.title_error_deposit),
                        getString(R.string.message_error_deposit));

                    showDialogFragment(errorDialog, tagAmountError);
                    return;
                }
            }

            AdcashApi.getInstance().requestPayment(
                activty,
                event.getRequestCode(),
                currentAccount.getId(),
                event.getAmount(),
                currentAccount.getCurrency());
        } else if (event.getRequestCode() == 200) {
            // Requires a prior SaveBankDetailsCommand; the amount must also pass
            // isValidPayoutAmount before the stored bank details are sent.
            if (bankPayoutEvent != null) {
                if (!isValidPayoutAmount(currentAccount, event.getAmount())) {
                    DialogFragment errorDialog = MessageDialogFragment.newInstance(
                        getString(R.string.error_title_payout_request),
                        getString(R.string.error_message_payout_request_amount));
                    showDialogFragment(errorDialog, tagPayoutAmountError);
                    return;
                }

                AdcashApi.getInstance().requestBankWithdrawal(
                    activty,
                    bankPayoutEvent.getAccountHolder(),
                    bankPayoutEvent.getAccountNumber(),
                    bankPayoutEvent.getBankName(),
                    bankPayoutEvent.getBankAddress(),
                    bankPayoutEvent.getSwiftCode(),
                    bankPayoutEvent.getCountry(),
                    event.getAmount());
            } else {
                log.debug("onAmountEvent(): cannot make a bank payout request as the initial BankRequestPayoutEvent is null");
            }
        } else if (event.getRequestCode() == 300) {
            // Requires a prior SavedAccount event; after validation its method selects the
            // withdrawal call, each sending the stored address and the amount.
            if (accountPayoutEvent != null) {
                if (!isValidPayoutAmount(currentAccount, event.getAmount())) {
                    DialogFragment errorDialog = MessageDialogFragment.newInstance(
                        getString(R.string.error_title_payout_request),
                        getString(R.string.error_message_payout_request_amount));
                    showDialogFragment(errorDialog, tagPayoutAmountError);
                    return;
                }

                switch (accountPayoutEvent.getMethod()) {
                    case PAYPAL:
                        AdcashApi.getInstance().requestPaypalWithdrawal(
                            activty, accountPayoutEvent.getAddress(), event.getAmount()
                        );
                        break;
                    case SKRILL:
                        AdcashApi.getInstance().requestSkrillWithdrawal(
                            activty, accountPayoutEvent.getAddress(), event.getAmount()
                        );
                        break;
                    case WEBMONEY:
                        AdcashApi.getInstance().requestWebmoneyWithdrawal(
                            activty, accountPayoutEvent.getAddress(), event.getAmount()
                        );
                        break;
                    case PAYONEER:
                        AdcashApi.getInstance().requestPayoneerWithdrawal(
                            activty, accountPayoutEvent.getAddress(), event.getAmount()
                        );
                        break;
                    default:
                        log.debug("onAmountEvent(): account payout request has an unknown type, doing nothing");
                        break;
                }
            } else {
                log.debug("onAmountEvent(): cannot make an account payout request as the initial AccountPayoutRequestEvent is null");
            }
        }
    }

    /**
     * Stores the bank details and opens the amount dialog with code 200, which selects the bank
     * withdrawal branch of onAmountEvent.
     */
    @Subscribe
    public void onBankPayoutRequest(SaveBankDetailsCommand event) {
        FragmentActivity activty = getActivity();
        if (activty == null) {
            log.debug("onBankPayoutRequest(): the activity is null, doing nothing");
            return;
        }

        ManagerRegistry registry = ManagerRegistry.getInstance(activty);
        AccountBase activeUser = registry.getSessionManager().getActiveAccount();
        if (activeUser == null) {
            log.debug("onBankPayoutRequest(): the currently selected user account is null, doing nothing");
            return;
        }

        this.bankPayoutEvent = event;

        DialogFragment amountDialog = AmountDialogFragment.newInstance(
            activeUser.getId(),
            200,
            getString(R.string.title_request_funds),
            getString(R.string.text_request_funds));
        showDialogFragment(amountDialog, tagAmount);
    }

    /**
     * A PayoutFilter event only triggers a data reload for the active account; its contents aren't
     * read.
     */
    @Subscribe
    public void onDataRefreshEvent(PayoutFilter payoutFilter) {
        FragmentActivity activty = getActivity();
        if (activty == null) return;

        ManagerRegistry registry = ManagerRegistry.getInstance(activty);
        AccountBase activeUser = registry.getSessionManager().getActiveAccount();
        if (activeUser == null) return;

        refreshUserData(activty, activeUser);
    }

    /**
     * Success updates the minimum deposit for the event's user and shows the content instead of
     * the error view; failure does the reverse.
     */
    @Subscribe
    public void onPaymentGatewayEvent(BalanceHistory event) {
        if (event.isSuccess()) {
            updateMinimumDeposit(getActivity(), event.getUserId(), event.getBidRanges());
            setContentVisible(true);
            setErrorVisible(false);
        } else {
            setContentVisible(false);
            setErrorVisible(true);
        }
    }

    /**
     * Only method order 2 opens a dialog, a deposit amount with code 100. Without a currency the
     * toast is shown instead, because the dialog text needs the currency code, such as EUR.
     */
    @Subscribe
    public void onPaymentMethodClickEvent(RetryCount event) {
        FragmentActivity activty = getActivity();
        if (activty == null) {
            log.debug("onPaymentMethodClickEvent(): the activity is null, doing nothing");
            return;
        }

        ManagerRegistry registry = ManagerRegistry.getInstance(activty);
        AccountBase activeUser = registry.getSessionManager().getActiveAccount();

        if (activeUser == null) {
            log.debug("onPaymentMethodClickEvent(): the currently selected user account is null, doing nothing");
            return;
        }

        switch (event.getMethodOrder()) {
            case 2:
                if (activeUser.getCurrency() == null) {
                    Toast.makeText(
                        activty,
                        R.string.error_missing_currency,
                        Toast.LENGTH_SHORT).show();
                } else {
                    DialogFragment amountDialog = AmountDialogFragment.newInstance(
                        activeUser.getId(),
                        100,
                        getString(R.string.text_add_funds),
                        getString(R.string.text_transaction_information, activeUser.getCurrency().toCurrency().getCurrencyCode()));
                    showDialogFragment(amountDialog, tagAmount);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The parent fragment is passed to the gateway; when that parent is PaymentFragment, it
     * forwards activity results to this fragment's onActivityResult. Successful requests with
     * other codes do nothing, and any failure shows the generic payment error.
     */
    @Subscribe
    public void onPaymentStartEvent(PaymentRequest request) {
        if (request.isSuccess()) {
            // Only request code 100 starts the gateway payment, and only while an account is active
            // and the gateway exists.
            if (request.getRequestCode() == 100) {
                paymentId = request.getPaymentId();

                ManagerRegistry registry = ManagerRegistry.getInstance(getActivity());
                if ((registry.getSessionManager().getActiveAccount() != null) &&
                    (paymentGateway != null)) {
                    paymentGateway.startPayment(
                        getActivity(),
                        getParentFragment(),
                        request.getPaymentId(),
                        request.getAmount(),
                        request.getCurrency().toCurrency().getCurrencyCode(),
                        getString(R.string.label_transfer_funds));
                }

            }
        } else {
            DialogFragment errorDialog = StringArgsFragment.newInstance(
                getString(R.string.title_error_payment),
                getString(R.string.message_payment_error_generic));
            showDialogFragment(errorDialog, tagPaymentError);
        }
    }

    /**
     * Success and failure dialogs share one tag; success uses MessageDialogFragment.newInstance
     * and failure StringArgsFragment.newInstance.
     */
    @Subscribe
    public void onPayoutEvent(PaymentMethodRequest request) {
        if (request.isSuccess()) {
            DialogFragment dialog = MessageDialogFragment.newInstance(
                getString(R.string.title_payout_request),
                getString(R.string.message_payout_request_success));
            showDialogFragment(dialog, tagPayoutResult);
        } else {
            DialogFragment errorDialog = StringArgsFragment.newInstance(
                getString(R.string.error_title_payout_request),
                getString(R.string.error_message_payout_request));
            showDialogFragment(errorDialog, tagPayoutResult);
        }
    }

    /**
     * Setting the field to null after stopping lets onPaymentStartEvent skip the gateway for any
     * later event.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (paymentGateway != null) {
            paymentGateway.stop(getActivity());
            paymentGateway = null;
        }
    }
}
