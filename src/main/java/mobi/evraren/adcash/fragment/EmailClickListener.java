/*
 * On click, starts the email intent it was given through the fragment; ContactUsFragment attaches
 * this listener only after that intent has resolved.
 */
package mobi.evraren.adcash.fragment;

import android.content.Intent;
import android.view.View;

class EmailClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;
    final Intent intent;

    EmailClickListener(ContactUsFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(this.intent);
    }
}
