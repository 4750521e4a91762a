/*
 * Contract for a payout option: it builds its own view, can be marked active, and decides
 * separately whether an account may use it and whether the option is shown.
 */
package mobi.evraren.adcash.payment;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import mobi.evraren.adcash.account.AccountBase;

public interface PaymentMethod extends Serializable {

    public View createView(ViewGroup viewParentGroup);

    public void setActive(boolean active);

    public boolean isAvailableFor(AccountBase account);

    public boolean isVisibleFor(AccountBase account);
}
