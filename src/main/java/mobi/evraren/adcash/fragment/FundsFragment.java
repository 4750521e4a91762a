/*
 * Shows the active account's balance under a role-specific heading: the funds label for
 * advertisers and the earnings label for publishers. onCreateView looks up the two text views, and
 * bindAccount fills the label and the currency-formatted balance. Three bus events trigger a
 * rebind: a successful WithdrawalResult for the active account, an AccountSelection with the
 * ACCOUNT_SELECTED action, and any RejectAck. Each handler does nothing while the fragment has no
 * activity.
 */
package mobi.evraren.adcash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.CurrencyCode;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.core.types.AccountSelection;
import mobi.evraren.adcash.core.types.AccountSelectionAction;
import mobi.evraren.adcash.core.types.RejectAck;
import mobi.evraren.adcash.core.types.WithdrawalResult;
import mobi.evraren.adcash.util.CurrencyFormatter;

public class FundsFragment extends EventBusFragment {

    private static final ErrorLogger LOG = ErrorLogger.forClass(FundsFragment.class);

    private TextView labelView;
    private TextView valueView;

    public static FundsFragment newInstance() {
        return new FundsFragment();
    }

    /**
     * A null account leaves both views unchanged.
     */
    private void bindAccount(AccountBase account) {
        if(account != null) {
            bindLabel(account);
            bindValue(account);
        }
    }

    /**
     * Roles other than advertiser and publisher leave the label text as it was.
     */
    private void bindLabel(AccountBase account) {
        if(labelView != null) {
            if(account.getRole() == PartyRole.ADVERTISER) {
                labelView.setText(R.string.label_funds);
            } else if(account.getRole() == PartyRole.PUBLISHER){
                labelView.setText(R.string.label_earnings);
            }
        }
    }

    /**
     * The formatter needs the activity as its context. A null balance shows the not-available text
     * instead of a number, and it is formatted with the account's own currency.
     */
    private void bindValue(AccountBase account) {
        if(getActivity() != null) {
            if(valueView != null) {
                BigDecimal balance = account.getBalance();
                if(balance != null) {
                    CurrencyCode currencyCode = account.getCurrency();
                    valueView.setText(CurrencyFormatter.format(getActivity(), balance, currencyCode));
                } else {
                    valueView.setText(R.string.text_not_available);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.funds_fragment, container, false);

        labelView = (TextView) root.findViewById(R.id.text_label);
        valueView = (TextView) root.findViewById(R.id.text_value);

        return root;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onAccountBalanceEvent(WithdrawalResult event) {
        if(getActivity() != null) {
            AccountBase account = ManagerRegistry.getInstance(getActivity()).getSessionManager().getActiveAccount();
            if(account != null) {
                // The event must match the active account in both id and role, otherwise it is
                // ignored. On success the balance is re-read from the session's account rather
                // than from the event, and failures are only logged.
                if(account.getId() != event.getAccountId() || account.getRole() != event.getRole()) {
                    return;
                } else if(event.isSuccess()) {
                    bindAccount(account);
                } else {
                    LOG.debug("onAccountBalanceEvent(): the balance event failed, do nothing");
                }
            }
        } else {
            LOG.debug("onAccountBalanceEvent(): the activity is null, doing nothing");
        }
    }

    @Subscribe
    public void onAccountSelectionEvent(AccountSelection event) {
        if(getActivity() != null) {
            if(event.getAction() == AccountSelectionAction.ACCOUNT_SELECTED) {
                // The account comes from the event itself, and bindAccount ignores a null one.
                bindAccount(event.getAccount());
            }
        }
    }

    @Subscribe
    public void onUserInfoEvent(RejectAck event) {
        if(getActivity() != null) {
            AccountBase account = ManagerRegistry.getInstance(getActivity()).getSessionManager().getActiveAccount();
            // A RejectAck only triggers a rebind from the session's active account, which may be
            // null and is then ignored.
            bindAccount(account);
        }
    }
}
