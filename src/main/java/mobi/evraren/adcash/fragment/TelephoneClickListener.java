/*
 * On click, starts the prepared dial intent through the fragment; ContactUsFragment attaches this
 * listener only after that intent has resolved.
 */
package mobi.evraren.adcash.fragment;

import android.content.Intent;
import android.view.View;

class TelephoneClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;
    final Intent intent;

    TelephoneClickListener(ContactUsFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(this.intent);
    }
}
