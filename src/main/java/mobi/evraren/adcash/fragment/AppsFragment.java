/*
 * Shows the publisher's apps as a list, switching between four views: progress bar, list, empty
 * text and error view. reloadApps shows only the progress bar and asks AdcashApi to load the apps.
 * The answer comes back as a PendingAck to onAppsEvent, which reads the apps from the registry's
 * ad cache rather than from the event and decides which view to show. A load runs on every onStart
 * and on every PayoutFilter event.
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
import mobi.evraren.adcash.account.TaggedCampaign;
import mobi.evraren.adcash.core.types.PayoutFilter;
import mobi.evraren.adcash.core.types.PendingAck;
import mobi.evraren.adcash.util.CurrencyFormatter;

public class AppsFragment extends EventBusFragment {

    private RecyclerView recyclerView;
    private SitesAdapter appsAdapter;
    private ProgressBar appsProgress;
    private View emptyView;
    private View errorView;

    /**
     * Hides every result view before the request, so a stale list, empty text or error never shows
     * beside the progress bar while loading.
     */
    private void reloadApps() {
        setProgressVisible(true);
        setRecyclerVisible(false);
        setEmptyVisible(false);
        setErrorVisible(false);
        AdcashApi.getInstance().loadPublisherApps(getActivity());
    }

    public static AppsFragment newInstance() {
        AppsFragment fragment = new AppsFragment();
        return fragment;
    }

    /**
     * Each visibility helper does nothing while its view field is still null. Each uses INVISIBLE
     * rather than GONE, so hidden views keep their place in the layout.
     */
    private void setProgressVisible(boolean visible) {
        if (appsProgress != null) {
            appsProgress.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setRecyclerVisible(boolean visible) {
        if (recyclerView != null) {
            recyclerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setEmptyVisible(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setErrorVisible(boolean visible) {
        if (errorView != null) {
            errorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apps_fragment, container, false);
        appsProgress = (ProgressBar) view.findViewById(R.id.progress_apps);
        emptyView = view.findViewById(R.id.text_empty_apps);
        errorView = view.findViewById(R.id.view_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_apps);
        recyclerView.addItemDecoration(CurrencyFormatter.createItemDecoration(getActivity()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        appsAdapter = new SitesAdapter(getActivity());
        recyclerView.setAdapter(appsAdapter);
        return view;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart registers this fragment with ManagerRegistry first, so the PendingAck
        // handler is registered before the load is started.
        reloadApps();
    }

    @Subscribe
    public void onAppsEvent(PendingAck pendingAck) {
        setProgressVisible(false);
        // Clearing before re-adding stops repeated loads from duplicating rows. If the activity or
        // adapter is missing, a successful ack changes no view beyond hiding the progress bar.
        if (pendingAck.isSuccess()) {
            if (getActivity() != null && appsAdapter != null) {
                appsAdapter.clear();
                // The event only says whether the load worked; the apps themselves are taken from
                // the ad cache.
                Collection<TaggedCampaign> campaigns = ManagerRegistry.getInstance(getActivity()).getAdCache().getApps();
                if (!campaigns.isEmpty()) { // some apps were found
                    setRecyclerVisible(true);
                    setEmptyVisible(false);
                    setErrorVisible(false);
                    for (TaggedCampaign campaign : campaigns) {
                        appsAdapter.addApp(campaign);
                    }
                } else { // no apps were found
                    setRecyclerVisible(false);
                    setEmptyVisible(true);
                    setErrorVisible(false);
                }
            }
        } else { // request failed
            setRecyclerVisible(false);
            setEmptyVisible(false);
            setErrorVisible(true);
        }
    }

    @Subscribe
    public void onDataRefreshEvent(PayoutFilter filter) {
        reloadApps();
    }

}
