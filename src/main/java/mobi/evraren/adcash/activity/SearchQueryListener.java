/*
 * Forwards search text from the toolbar SearchView to the shared bus. A submit posts an
 * AccountAddress carrying the current query, and so does each text change, so subscribers see
 * every edit.
 */
package mobi.evraren.adcash.activity;

import android.support.v7.widget.SearchView;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.AccountAddress;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchToolbarActivity activity;

    SearchQueryListener(SearchToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ManagerRegistry registry = ManagerRegistry.getInstance(activity);
        registry.post(new AccountAddress(query));
        // Returning true marks the submit as handled, so SearchView skips its own default search
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        ManagerRegistry registry = ManagerRegistry.getInstance(activity);
        registry.post(new AccountAddress(query));
        return true;
    }
}
