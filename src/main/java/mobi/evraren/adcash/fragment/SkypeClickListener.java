/*
 * On click, starts the prepared skype-scheme intent through the fragment; ContactUsFragment
 * attaches this listener only after the intent has resolved.
 */
package mobi.evraren.adcash.fragment;

import android.content.Intent;
import android.view.View;

class SkypeClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;
    final Intent intent;

    SkypeClickListener(ContactUsFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(this.intent);
    }
}
