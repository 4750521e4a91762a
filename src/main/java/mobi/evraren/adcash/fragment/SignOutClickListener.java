/*
 * Posts a new PayoutContext event through the activity's ManagerRegistry; SettingsFragment
 * attaches this listener to its sign-out row.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.PayoutContext;

class SignOutClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SignOutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PayoutContext event = new PayoutContext();
        ManagerRegistry.getInstance(fragment.getActivity()).post(event);
    }
}
