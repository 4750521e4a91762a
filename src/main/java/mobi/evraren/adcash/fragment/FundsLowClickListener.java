/*
 * Opens the limit-change dialog with action id 2 and the funds-notification title and message;
 * SettingsFragment.onAmountEvent treats request code 2 as the funds limit.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

import com.adcash.adcashapp.R;

class FundsLowClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FundsLowClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String title = fragment.getString(R.string.title_dialog_funds_notification_limit);
        String description = fragment.getString(R.string.message_dialog_funds_notification_limit);
        fragment.showLimitChangeDialog(2, title, description);
    }
}
