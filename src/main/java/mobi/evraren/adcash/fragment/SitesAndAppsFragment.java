/*
 * Hosts a ViewPager with a tab indicator whose pages come from MainPagerAdapter on the child
 * fragment manager. The selected tab is the only state kept: onCreate restores it from saved
 * state, onCreateView applies it, and onSaveInstanceState writes the pager's current page back.
 */
package mobi.evraren.adcash.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adcash.adcashapp.R;
import com.viewpagerindicator.TabPageIndicator;

import mobi.evraren.adcash.adapter.MainPagerAdapter;

/**
 * Fragment containing a tabbed view pager for sites and apps.
 */
public class SitesAndAppsFragment extends EventBusFragment {

    private static final String selectedTabKey = SitesAndAppsFragment.class.getPackage().getName()
            + ".STATE_SELECTED_TAB";

    private TabPageIndicator tabIndicator;

    /**
     * Updated only from saved state, never on swipes, because the live page is read from viewPager
     * when saving; leaving on tab 1 saves 1, which is restored here and applied in onCreateView.
     */
    private int selectedTab = 0;

    private ViewPager viewPager;

    private MainPagerAdapter pagerAdapter;

    /**
     * Instantiate a new {@link mobi.evraren.adcash.fragment.SitesAndAppsFragment}.
     *
     * @return the fragment instance
     */
    public static SitesAndAppsFragment newInstance() {
        return new SitesAndAppsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sites_and_apps_fragment, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_sites_and_apps);
        // The child fragment manager keeps the page fragments scoped to this fragment; the adapter
        // is set before setViewPager because the indicator builds its tabs from it.
        pagerAdapter = new MainPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.tab_page_indicator_sites_and_apps);
        tabIndicator.setViewPager(viewPager);

        viewPager.setCurrentItem(selectedTab);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt(selectedTabKey, 0);
        }
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a view (restored but never shown) the restored tab is saved again.
        outState.putInt(selectedTabKey, viewPager != null ? viewPager.getCurrentItem() : selectedTab);
    }
}
