/*
 * Positions 0 and 1 give the sites and apps pages, for both the fragment and the tab title. Any
 * position other than 0 falls to apps, so adding a page means changing the count and both
 * conditions together.
 */
package mobi.evraren.adcash.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.fragment.AppsFragment;
import mobi.evraren.adcash.fragment.SitesFragment;

/**
 * The two pages of the sites and apps screen: sites first, then apps, with their tab titles.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    public MainPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is held yet, and
        // reuses that fragment after that.
        return position == 0 ? SitesFragment.newInstance() : AppsFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.title_tab_sites : R.string.title_tab_apps);
    }
}
