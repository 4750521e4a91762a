/*
 * Builds a toolbar screen for subclasses, which supply the title resource and the item type that
 * OverflowClickListener puts into its PageIndex event. onCreate enables up navigation and hides
 * the logo. It also wires the overflow image and the search view to listeners that post to the
 * bus. The search view's collapsed state survives recreation through the saved Bundle.
 */
package mobi.evraren.adcash.activity;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.adcash.adcashapp.R;

/**
 * Toolbar activity with a search view; search queries and overflow clicks are posted to the event bus.
 */
public abstract class SearchToolbarActivity extends BaseActivity {

    /**
     * Prefixed with the package name so the key stays distinct from other entries in the same
     * saved Bundle.
     */
    private static final String iconifiedStateKey =
                SearchToolbarActivity.class.getPackage().getName() + ".STATE_SEARCH_VIEW_ICONIFIED";

    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar_fragment_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        // The toolbar must be installed as the action bar before the getSupportActionBar() calls below use it.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getScreenTitle());

        View overflow = toolbar.findViewById(R.id.image_overflow);
        overflow.setVisibility(View.VISIBLE);
        overflow.setOnClickListener(new OverflowClickListener(this));

        toolbar.findViewById(R.id.image_logo).setVisibility(View.GONE);

        searchView = (SearchView) toolbar.findViewById(R.id.search_view_toolbar);
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        if (savedInstanceState != null) {
            // Defaults to iconified when the Bundle lacks the key, matching a fresh start.
            boolean searchIconified = savedInstanceState.getBoolean(iconifiedStateKey, true);
            searchView.setIconified(searchIconified);
        }
    }

    /**
     * Returns a string resource id, which onCreate hands to setTitle.
     */
    protected abstract int getScreenTitle();

    protected abstract int getItemType();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;
        switch (item.getItemId()) {
        // The up arrow enabled in onCreate closes this activity rather than navigating to a
        // parent.
        case android.R.id.home:
            finish();
            break;
        default:
                processed = super.onOptionsItemSelected(item);
            }
        return processed;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (searchView != null) {
            outState.putBoolean(iconifiedStateKey, searchView.isIconified());
        }
    }
}
