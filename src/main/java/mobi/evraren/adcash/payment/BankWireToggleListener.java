/*
 * Opens or closes the bank wire form on a header click. It flips the owner's expanded flag first,
 * then animates toward the new state, so the animation and a later createView agree.
 */
package mobi.evraren.adcash.payment;

import android.view.View;
import android.view.animation.Animation;

import mobi.evraren.adcash.util.AnimationUtils;

class BankWireToggleListener implements View.OnClickListener {

    final BankWirePaymentMethod owner;
    final View view;

    BankWireToggleListener(final BankWirePaymentMethod owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        owner.expanded = !owner.expanded;
        Animation animation = AnimationUtils.createToggleAnimation(view, owner.expanded);
        view.startAnimation(animation);
    }

}
