/*
 * Holds the id, title and scope of one row, and on a tap starts DetailActivity with them as
 * extras. The adapters create one for each bound row.
 */
package mobi.evraren.adcash.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import mobi.evraren.adcash.account.Scope;
import mobi.evraren.adcash.activity.DetailActivity;

/**
 * Opens the detailed statistics of one site, app or campaign, titled with its name.
 */
class DetailClickListener implements View.OnClickListener {

    final Context context;
    private final long id;
    private final String title;
    private final Scope scope;

    DetailClickListener(Context context, long id, String title, Scope scope) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.scope = scope;
    }

    @Override
    public void onClick(View v) {
        // The stored context starts the screen, so it must be able to start activities without
        // FLAG_ACTIVITY_NEW_TASK, as an activity context can.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DetailActivity.EXTRA_TITLE_KEY, title);
        intent.putExtra(DetailActivity.EXTRA_QUERY_ID_KEY, id);
        intent.putExtra(DetailActivity.EXTRA_QUERY_ID_TYPE_KEY, scope);
        context.startActivity(intent);
    }
}
