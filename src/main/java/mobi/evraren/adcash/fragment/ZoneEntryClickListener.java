/*
 * Adds the zone ID typed into ZoneSelectionFragment's input to its adapter when the entry button
 * is clicked, reading the fragment's package-private fields directly.
 */
package mobi.evraren.adcash.fragment;

import android.text.TextUtils;
import android.view.View;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.account.Zone;

class ZoneEntryClickListener implements View.OnClickListener {
    final ZoneSelectionFragment fragment;

    ZoneEntryClickListener(ZoneSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String zoneIdValue = this.fragment.zoneIdInput.getText().toString();
        // Empty input does nothing. Text that parses as a long, e.g. "1234", becomes Zone(1234,
        // -1, "1234") and the input is cleared; an ID that is already present is ignored and the
        // text stays in the input.
        if (!TextUtils.isEmpty(zoneIdValue)) {
            try {
                long zoneId = Long.parseLong(zoneIdValue);
                if (!this.fragment.zoneAdapter.containsZone(zoneId)) {
                    // The zone ID has not already been entered.
                    this.fragment.zoneIdInput.setText("");
                    Zone addedZone = new Zone(zoneId, -1L, zoneIdValue);
                    this.fragment.zoneAdapter.addZone(addedZone);
                }
            } catch (NumberFormatException e) {
                // Non-numeric text such as "abc", or a value beyond the long range, ends up here
                // and shows an error dialog tagged fragmentTagError.
                ZoneSelectionFragment.log.error("NumberFormatException when trying to parse the zone ID: " + e.getMessage());
                // Show an error.
                StringArgsFragment errorFragment = StringArgsFragment.newInstance(this.fragment.getString(R.string.title_error_generic), this.fragment.getString(R.string.error_invalid_zone_id));
                this.fragment.showDialogFragment(errorFragment, ZoneSelectionFragment.fragmentTagError);
            }
        }
    }
}
