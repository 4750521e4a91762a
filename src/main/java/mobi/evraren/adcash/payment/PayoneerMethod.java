/*
 * Payoneer payout option: it checks the typed account with Validator, and on continue posts a
 * SavedAccount tagged PAYONEER through ManagerRegistry. Only publishers can use it, and they are
 * shown it only while CurrencyFormatter reports payouts as available.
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

public class PayoneerMethod extends AbstractPaymentMethod {

    @Override
    protected boolean isValidInput(CharSequence message) {
        return Validator.isValidAccount(message.toString());
    }

    @Override
    protected int getIconResId() {
        return R.drawable.payoneer_icon;
    }

    @Override
    protected int getOrder() {
        // Among the methods here the order values are PayPal 2, Skrill 3, WebMoney 4 and Payoneer
        // 5.
        return 5;
    }

    @Override
    protected int getHintResId() {
        return R.string.hint_payoneer_account;
    }

    @Override
    protected boolean onAccountContinue(Context context, String account) {
        ManagerRegistry.getInstance(context).post(new SavedAccount(ElectronicPayoutMethod.PAYONEER, account));
        // Reports success unconditionally once the event is posted.
        return true;
    }

    @Override
    public boolean isAvailableFor(AccountBase account) {
        return account != null && account.getRole() == PartyRole.PUBLISHER;
    }

    @Override
    public boolean isVisibleFor(AccountBase account) {
        // Stricter than isAvailableFor: a publisher stays eligible, but the option is hidden while
        // isPayoutAvailable is false.
        return (account != null && account.getRole() == PartyRole.PUBLISHER && CurrencyFormatter.isPayoutAvailable());
    }
}
