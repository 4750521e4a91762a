/*
 * Click listener for the filter header that flips the fragment's headerExpanded flag, then turns
 * the arrow and animates the filter content to match.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

class HeaderToggleListener implements View.OnClickListener {

    final FilterFragment fragment;

    HeaderToggleListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.headerExpanded = !this.fragment.headerExpanded;
        this.fragment.setArrowDirection(this.fragment.headerExpanded);
        this.fragment.animateFilterContent(this.fragment.headerExpanded);
    }
};
