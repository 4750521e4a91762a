/*
 * PayPal payout option: input is checked by Validator, and continuing posts a SavedAccount tagged
 * PAYPAL through ManagerRegistry. Unlike the other methods shown, it is usable by any non-null
 * account, whatever its role.
 */
package mobi.evraren.adcash.payment;

import android.content.Context;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.core.types.ElectronicPayoutMethod;
import mobi.evraren.adcash.core.types.SavedAccount;
import mobi.evraren.adcash.util.CurrencyFormatter;
import mobi.evraren.adcash.util.Validator;

public class PaypalMethod extends AbstractPaymentMethod {

    @Override
    protected boolean isValidInput(CharSequence message) {
        return Validator.isValidAccount(message.toString());
    }

    @Override
    protected int getIconResId() {
        return R.drawable.paypal_icon;
    }

    @Override
    protected int getOrder() {
        // Lowest order value among the payout methods shown.
        return 2;
    }

    @Override
    protected int getHintResId() {
        return R.string.hint_paypal_account;
    }

    @Override
    protected boolean onAccountContinue(Context context, String account) {
        ManagerRegistry.getInstance(context).post(new SavedAccount(ElectronicPayoutMethod.PAYPAL, account));
        return true;
    }

    @Override
    public boolean isAvailableFor(AccountBase account) {
        return account != null;
    }

    @Override
    public boolean isVisibleFor(AccountBase account) {
        // Publishers see it only while payouts are available, and advertisers see it regardless;
        // for example, an advertiser with isPayoutAvailable false still gets it, while an account
        // of another role is eligible yet never shown it.
        return (account != null && account.getRole() == PartyRole.PUBLISHER && CurrencyFormatter.isPayoutAvailable()) || (account != null && account.getRole() == PartyRole.ADVERTISER);
    }
}
