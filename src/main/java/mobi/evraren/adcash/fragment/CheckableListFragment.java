/*
 * Base for screens that show a checkable list whose edits are committed by a save-changes button;
 * subclasses supply the adapter and the save action. The adapter is created on the first
 * onCreateView and kept across view recreation, and an AdapterChangeListener on it reveals the
 * save button when the selection changes. The button's visibility is held in a flag so that it
 * outlasts a view that is not inflated yet and an instance-state restore. Overflow, overflow-item
 * and search events drive check-all, uncheck-all and filtering of that same adapter.
 */
package mobi.evraren.adcash.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ListView;

import com.adcash.adcashapp.R;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.activity.SearchToolbarActivity;
import mobi.evraren.adcash.payment.CheckableAdapter;
import mobi.evraren.adcash.payment.SelectionListener;
import mobi.evraren.adcash.core.types.AccountAddress;
import mobi.evraren.adcash.core.types.PageIndex;
import mobi.evraren.adcash.core.types.PageSize;

/**
 * A fragment that contains a list of items that can be checked or unchecked.
 *
 * A save changes button is also included.
 */
public abstract class CheckableListFragment extends EventBusFragment {

	private static final ErrorLogger log = ErrorLogger.forClass(CheckableListFragment.class);

	private static final String saveChangesStateKey = SearchToolbarActivity.class.getPackage().getName()
			+ ".STATE_SAVE_CHANGES_VISIBILITY";

	private boolean saveChangesVisible = false;
	private View saveChangesView;

	private CheckableAdapter adapter;

	private static final String overflowDialogTag = CheckableListFragment.class.getPackage().getName()
			+ ".DIALOG_FRAGMENT_TAG_OVERFLOW";

	private final SelectionListener adapterListener = new AdapterChangeListener(this);

	/**
	 * Filled in onCreate because getString needs an attached fragment; keys 1 and 2 are the ones
	 * matched in onOverflowItemClickEvent.
	 */
	private final OverflowDialogFragment.OverflowItem[] overflowItems = new OverflowDialogFragment.OverflowItem[2];

	/**
	 * Keeps the flag, which onCreateView applies to a view created later.
	 */
	void setSaveChangesVisible(boolean visible) {
			// Only this method can hide the button; onCreateView can only make it visible, so a
			// false flag leaves the layout's initial visibility in place.
			saveChangesVisible = visible;
			if (saveChangesView != null) {
				int viewVisibility = visible ? View.VISIBLE : View.GONE;
				saveChangesView.setVisibility(viewVisibility);
			}
	}

	protected abstract void onSaveChanges();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkable_list_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setEmptyView(view.findViewById(R.id.empty));

        // Only the first view creation builds the adapter and registers adapterListener; later
        // views reuse the same instance along with its checked state.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.addListener(adapterListener);
        }

		listView.setAdapter(adapter);

        saveChangesView = view.findViewById(R.id.text_save_changes);
		saveChangesView.setOnClickListener(new SaveChangesClickListener(this));
		if (saveChangesVisible) {
			saveChangesView.setVisibility(View.VISIBLE);
		}

        return view;
    }

	public abstract CheckableAdapter createAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overflowItems[0] = new OverflowDialogFragment.OverflowItem(1, getString(R.string.menu_check_all));
		overflowItems[1] = new OverflowDialogFragment.OverflowItem(2, getString(R.string.menu_uncheck_all));

		if (savedInstanceState != null) {
			saveChangesVisible = savedInstanceState.getBoolean(saveChangesStateKey, false);
		}
	}

	@Override
	protected boolean usesEventBus() {
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (saveChangesView != null) {
			// The value saved is read from the view rather than from the flag; with no view yet,
			// nothing is written and a restore falls back to false.
			outState.putBoolean(saveChangesStateKey, saveChangesView.getVisibility() == View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (adapter != null) {
			adapter.removeListener(adapterListener);
		}
	}

	/*
	Event handling starts here
	 */

	protected void onOverflowEvent(PageIndex pageIndex) {
		OverflowDialogFragment fragment = OverflowDialogFragment.newInstance(overflowItems);
		showDialogFragment(fragment, overflowDialogTag);
	}

	protected void onOverflowItemClickEvent(PageSize itemClick) {
		boolean setSaveVisible = false;
		// Key 1 checks all rows and key 2 unchecks them, matching the OverflowItems from onCreate;
		// the adapter's boolean result decides whether the save button appears.
		switch (itemClick.getItemKey()) {
            case 1: {
              if (adapter != null) {
                  setSaveVisible = adapter.checkAll();
              }
              break;
            } case 2: {
              if (adapter != null) {
                  setSaveVisible = adapter.uncheckAll();
              }
              break;
            } default:
                log.debug("onOverflowItemClickEvent() default block reached, the event is with an unknown ID: "
                        + itemClick.getItemKey());
		}
		// The button is shown only for a non-empty list and a true result, so check-all on 0 rows
		// never shows it; the overflow dialog is dismissed whatever the key.
		if (adapter != null && adapter.getCount() > 0 && setSaveVisible) {
			setSaveChangesVisible(true);
		}
		dismissDialog(overflowDialogTag);
	}

	protected void onSearchEvent(AccountAddress query) {
		if (adapter != null) {
			Filter filter = adapter.getFilter();
			// The query text goes to the adapter's Filter, which filters the list asynchronously.
			filter.filter(query.getQuery());
		} else {
			log.debug("onSearchEvent(): the adapter is null, something has gone wrong");
		}
	}

}
