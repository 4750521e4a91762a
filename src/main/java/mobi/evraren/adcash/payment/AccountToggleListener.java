/*
 * Handles clicks on a payment method row. For a publisher account it flips the owner's expanded
 * flag and animates the form; for an advertiser it posts an event built from the owner's order.
 * With no account it only logs.
 */
package mobi.evraren.adcash.payment;

import android.view.View;
import android.view.animation.Animation;

import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.RetryCount;
import mobi.evraren.adcash.util.AnimationUtils;

class AccountToggleListener implements View.OnClickListener {

    final AbstractPaymentMethod owner;
    final AccountBase account;
    final View view;
    final ManagerRegistry app;

    AccountToggleListener(final AbstractPaymentMethod owner, final AccountBase account,
                          final View view, final ManagerRegistry app) {
        this.owner = owner;
        this.account = account;
        this.view = view;
        this.app = app;
    }

    @Override
    public void onClick(final View v) {
        // Roles other than PUBLISHER and ADVERTISER match neither branch, so the click does
        // nothing.
        if (account != null) {
            if (account.getRole() == PartyRole.PUBLISHER) {
                // The flag is flipped before the animation is built, so createToggleAnimation
                // receives the state being moved to and a later createView agrees with it.
                owner.expanded = !owner.expanded;
                Animation animation = AnimationUtils.createToggleAnimation(view, owner.expanded);
                view.startAnimation(animation);
            } else if (account.getRole() == PartyRole.ADVERTISER) {
                // Advertisers never expand the form; an event carrying the method's order
                // is posted instead.
                app.post(new RetryCount(owner.getOrder()));
            }
        } else {
            AbstractPaymentMethod.LOG.debug("Continue PayPal button pressed while the active user account is null, doing nothing");
        }
    }

}
