/*
 * Click handler that finishes the activity hosting the given StatisticsGraphFragment, which
 * attaches it to its fab_list button.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

/**
 * Close when list button is clicked.
 */
class CloseClickListener implements View.OnClickListener {

    final StatisticsGraphFragment fragment;

    CloseClickListener(final StatisticsGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View listenerTarget) {
        fragment.getActivity().finish();
    }
}
