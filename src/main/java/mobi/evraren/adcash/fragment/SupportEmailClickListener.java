/*
 * On click, starts the support email intent built from the displayed address; ContactUsFragment
 * attaches this listener only when the intent resolves to an activity.
 */
package mobi.evraren.adcash.fragment;

import android.content.Intent;
import android.view.View;

class SupportEmailClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;
    final Intent intent;

    SupportEmailClickListener(ContactUsFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(this.intent);
    }
}
