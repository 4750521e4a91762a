/*
 * Loads the publisher's sites and shows at most one of four views: a progress bar while loading,
 * the site list, an empty message or an error view. loadSites runs on every onStart and on each
 * PayoutFilter event, showing only the progress bar and calling AdcashApi. An AcceptAck event ends
 * the load, and on success the sites are read from the ManagerRegistry ad cache rather than from
 * the event.
 */
package mobi.evraren.adcash.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import java.util.Collection;

import mobi.evraren.adcash.adapter.SitesAdapter;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.FlaggedCampaign;
import mobi.evraren.adcash.core.types.AcceptAck;
import mobi.evraren.adcash.core.types.PayoutFilter;
import mobi.evraren.adcash.util.CurrencyFormatter;

/**
 * Fragment for displaying a list of {@link FlaggedCampaign}s.
 */
public class SitesFragment extends EventBusFragment {

    private ProgressBar progressBar;

    private View emptyView;

    private View errorView;

    private RecyclerView sitesList;

    private SitesAdapter sitesAdapter;

    /**
     * Hides every other view first so that stale list or error content never shows next to the
     * progress bar.
     */
    private void loadSites() {
        setProgressVisible(true);
        setListVisible(false);
        setEmptyVisible(false);
        setErrorVisible(false);
        AdcashApi api = AdcashApi.getInstance();
        api.loadPublisherSites(getActivity());
    }

    /**
     * Instantiate a new {@link mobi.evraren.adcash.fragment.SitesFragment}.
     *
     * @return the fragment instance
     */
    public static SitesFragment newInstance() {
        return new SitesFragment();
    }

    /**
     * Each visibility setter does nothing until onCreateView has inflated its view; hiding uses
     * INVISIBLE, so hidden views keep their layout space.
     */
    private void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            int viewVisibility = visible ? View.VISIBLE : View.INVISIBLE;
            progressBar.setVisibility(viewVisibility);
        }
    }

    private void setListVisible(boolean visible) {
        if (sitesList != null) {
            int viewVisibility = visible ? View.VISIBLE : View.INVISIBLE;
            sitesList.setVisibility(viewVisibility);
        }
    }

    private void setEmptyVisible(boolean visible) {
        if (emptyView != null) {
            int viewVisibility = visible ? View.VISIBLE : View.INVISIBLE;
            emptyView.setVisibility(viewVisibility);
        }
    }

    private void setErrorVisible(boolean visible) {
        if (errorView != null) {
            int viewVisibility = visible ? View.VISIBLE : View.INVISIBLE;
            errorView.setVisibility(viewVisibility);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sites_fragment, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_sites);
        emptyView = view.findViewById(R.id.text_empty_sites);
        errorView = view.findViewById(R.id.view_error);
        sitesList = (RecyclerView) view.findViewById(R.id.recycler_view_sites);

        sitesList.addItemDecoration(CurrencyFormatter.createItemDecoration(getActivity()));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        sitesList.setLayoutManager(manager);

        // A new adapter is made for each view, so its rows come only from the load that the
        // following onStart triggers.
        sitesAdapter = new SitesAdapter(getActivity());
        sitesList.setAdapter(sitesAdapter);
        return view;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadSites();
    }

    /*
    Event handling starts here.
    */

    @Subscribe
    public void onDataRefreshEvent(PayoutFilter filter) {
        // The PayoutFilter's contents are not read; any such event reloads the full list.
        loadSites();
    }

    @Subscribe
    public void onSitesEvent(AcceptAck ack) {
        // Progress is hidden for every outcome; if the activity or adapter is gone on success,
        // nothing else changes and all four views stay hidden.
        setProgressVisible(false);
        if (ack.isSuccess()) {
            if (getActivity() != null && sitesAdapter != null) {
                // The adapter is cleared before it is refilled, so repeated loads replace rows
                // rather than append them; a cache with 3 sites shows the list with 3 rows, and an
                // empty cache shows only the empty message.
                sitesAdapter.clear();

                Collection<FlaggedCampaign> sites = ManagerRegistry.getInstance(getActivity()).getAdCache().getSites();
                if (!sites.isEmpty()) {
                    setListVisible(true);
                    setEmptyVisible(false);
                    setErrorVisible(false);
                    for (FlaggedCampaign site : sites) {
                        sitesAdapter.add(site);
                    }
                } else {
                    setListVisible(false);
                    setEmptyVisible(true);
                    setErrorVisible(false);
                }
            }
        } else {
            setListVisible(false);
            setEmptyVisible(false);
            setErrorVisible(true);
        }
    }
}
