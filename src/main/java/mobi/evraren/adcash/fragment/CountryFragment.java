/*
 * A CheckableListFragment over CountryItem rows. newInstance stores the list in the arguments,
 * onCreate reads it back, and createAdapter wraps that same list object. onSaveChanges returns the
 * list to the calling activity and finishes it, so whatever the adapter changes on the items is
 * what the caller receives. Bus events are forwarded to the parent, with overflow events filtered
 * to index 1001.
 */
package mobi.evraren.adcash.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.evraren.adcash.activity.CountryActivity;
import mobi.evraren.adcash.payment.CheckableAdapter;
import mobi.evraren.adcash.payment.CheckableListAdapter;
import mobi.evraren.adcash.core.types.AccountAddress;
import mobi.evraren.adcash.core.types.PageIndex;
import mobi.evraren.adcash.core.types.PageSize;

public class CountryFragment extends CheckableListFragment {
    /**
     * Resolves to "mobi.evraren.adcash.fragment.ARG_COUNTRIES".
     */
    private static final String argCountries = CountryFragment.class.getPackage().getName() + ".ARG_COUNTRIES";

    private ArrayList<CountryItem> countries = new ArrayList<CountryItem>();

    public static CountryFragment newInstance(ArrayList<CountryItem> countries) {
        CountryFragment fragment = new CountryFragment();
        // A null list adds no arguments, leaving the fragment with its empty default list.
        if (countries != null) {
            Bundle args = new Bundle();
            args.putSerializable(argCountries, countries);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected void onSaveChanges() {
        // The result is RESULT_OK even when no item changed.
        Intent responseIntent = new Intent();
        responseIntent.putExtra(CountryActivity.EXTRA_COUNTRIES_KEY, this.countries);
        this.getActivity().setResult(Activity.RESULT_OK, responseIntent);
        this.getActivity().finish();
    }

    @Override
    public CheckableAdapter createAdapter() {
        return new CheckableListAdapter(this.countries);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read only after super.onCreate, so if the parent builds the adapter inside
        // super.onCreate it would get the empty default list.
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            Serializable value = args.getSerializable(argCountries);
            // Only the raw ArrayList type is checked; the cast does not verify that the elements
            // are CountryItem.
            if (value instanceof ArrayList) {
                this.countries = (ArrayList<CountryItem>) value;
            }
        }
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    @Subscribe
    public void onOverflowEvent(PageIndex overflow) {
        // Only index 1001 is passed on; other indices, such as the 2 used for the campaign status
        // dialog, are dropped.
        if (overflow.getIndex() == 1001) {
            super.onOverflowEvent(overflow);
        }
    }

    @Override
    @Subscribe
    public void onOverflowItemClickEvent(PageSize select) {
        super.onOverflowItemClickEvent(select);
    }

    @Override
    @Subscribe
    public void onSearchEvent(AccountAddress query) {
        super.onSearchEvent(query);
    }
}
