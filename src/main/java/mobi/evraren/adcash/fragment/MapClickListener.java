/*
 * On click, starts the prepared map intent through the fragment; the button is shown and given
 * this listener only once the intent has resolved.
 */
package mobi.evraren.adcash.fragment;

import android.content.Intent;
import android.view.View;

class MapClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;
    final Intent intent;

    MapClickListener(ContactUsFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(this.intent);
    }
}
