/*
 * Click handler for the dashboard's floating button. It builds an explicit Intent for
 * GraphActivity from the fragment's activity and starts it through the fragment.
 */
package mobi.evraren.adcash.fragment;

import android.content.Intent;
import android.view.View;

import mobi.evraren.adcash.activity.GraphActivity;

/**
 * Launch the graph screen when the button is clicked.
 */
class LaunchGraphClickListener implements View.OnClickListener {

    final DashboardFragment fragment;

    LaunchGraphClickListener(final DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View listenerView) {
        final Intent graphActivityIntent = new Intent(fragment.getActivity(),
                GraphActivity.class);
        fragment.startActivity(graphActivityIntent);
    }
}
