/*
 * Opens the limit-change dialog with action id 1 and the payout-notification title and message;
 * SettingsFragment.onAmountEvent treats request code 1 as the payout limit.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

import com.adcash.adcashapp.R;

class PayoutNotificationClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    PayoutNotificationClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String title = fragment.getString(R.string.title_dialog_payout_notification_limit);
        String description = fragment.getString(R.string.message_dialog_payout_notification_limit);
        fragment.showLimitChangeDialog(1, title, description);
    }
}
