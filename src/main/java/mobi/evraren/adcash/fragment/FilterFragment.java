/*
 * Holds the statistics filter for one entity (a date range, a set of zones and a set of countries)
 * and asks AdcashApi for that entity's statistics. requestData runs on resume, on a refresh event
 * and on a new date range. It goes straight to queryForDetails when the zone and country lists are
 * already loaded; otherwise it requests whichever list is missing or failed. onZonesEvent and
 * onCountryEvent each record their result, and each calls queryForDetails once the other list has
 * also answered. queryForDetails first posts a Timestamp so listeners show progress, then issues
 * the scope-specific statistics call. Picker activities return selections through
 * onActivityResult. All filter state survives recreation through onSaveInstanceState and
 * restoreState, and the click-listener classes read and write the package-private fields directly.
 */
package mobi.evraren.adcash.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.activity.CountryActivity;
import mobi.evraren.adcash.activity.ZonesActivity;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.ZoneType;
import mobi.evraren.adcash.account.AccountSummary;
import mobi.evraren.adcash.account.NamedValue;
import mobi.evraren.adcash.account.Scope;
import mobi.evraren.adcash.account.Zone;
import mobi.evraren.adcash.core.types.AccountList;
import mobi.evraren.adcash.core.types.BalanceResponse;
import mobi.evraren.adcash.core.types.DateRange;
import mobi.evraren.adcash.core.types.PayloadResponse;
import mobi.evraren.adcash.core.types.PayoutFilter;
import mobi.evraren.adcash.core.types.Timestamp;
import mobi.evraren.adcash.util.AnimationUtils;

public class FilterFragment extends EventBusFragment {
    private static final ErrorLogger LOG = ErrorLogger.forClass(FilterFragment.class);

    /**
     * Package-private so LastSixMonthsClickListener can show the date dialog under this tag.
     */
    static final String DATE_DIALOG_TAG = FilterFragment.class.getPackage().getName() + ".FRAGMENT_TAG_DATE_DIALOG";

    /**
     * Saved-state keys, each prefixed with the package name so they stay unique within the saved
     * Bundle.
     */
    private static final String KEY_ZONES_QUERY_MADE =
        FilterFragment.class.getPackage().getName() + ".STATE_ZONES_QUERY_MADE";

    private static final String KEY_ZONE_QUERY_SUCCESS =
        FilterFragment.class.getPackage().getName() + ".STATE_ZONE_QUERY_SUCCESS";

    private static final String KEY_COUNTRY_QUERY_MADE =
        FilterFragment.class.getPackage().getName() + ".STATE_COUNTRY_QUERY_MADE";

    private static final String KEY_COUNTRY_QUERY_SUCCESS =
        FilterFragment.class.getPackage().getName() + ".STATE_COUNTRY_QUERY_SUCCESS";

    private static final String KEY_ALL_ZONES =
        FilterFragment.class.getPackage().getName() + ".STATE_ALL_ZONES";

    private static final String KEY_ALL_COUNTRIES =
        FilterFragment.class.getPackage().getName() + ".STATE_ALL_COUNTRIES";

    private static final String KEY_HEADER_EXPANDED =
        FilterFragment.class.getPackage().getName() + ".STATE_HEADER_EXPANDED";

    private static final String KEY_START_DATE =
        FilterFragment.class.getPackage().getName() + ".STATE_START_DATE";

    private static final String KEY_END_DATE =
        FilterFragment.class.getPackage().getName() + ".STATE_END_DATE";

    /**
     * Argument keys read in onCreate and written by newInstance.
     */
    private static final String KEY_ARG_ID =
        FilterFragment.class.getPackage().getName() + ".ARG_ID";

    private static final String KEY_ARG_ID_TYPE =
        FilterFragment.class.getPackage().getName() + ".ARG_ID_TYPE";

    private static final String KEY_ARG_ZONE_TYPE =
        FilterFragment.class.getPackage().getName() + ".ARG_ZONE_TYPE";

    /**
     * Marks a missing entity id; it is used as the getLong default when the argument is absent.
     */
    private static final Long NO_ID = Long.valueOf(-1);

    /**
     * Formats both ends of the period as a two-digit day, month and year separated by dots.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yy");

    private View headerView;
    private TextView timePeriodText;
    private TextView zonesText;
    private TextView countriesText;
    private ImageView arrowImage;
    private View filterContentView;

    /** Start date for filtering */
    Date startDate;

    /** End date for filtering */
    Date endDate;

    /** Whether the header is expanded or collapsed */
    boolean headerExpanded = true;

    /**
     * Boxed so it can be compared with NO_ID; it is unboxed for every API call and event.
     */
    private Long entityId = NO_ID;
    Scope entityType = null;
    /**
     * Chooses which zone list requestData loads: site, app or campaign zones.
     */
    private ZoneType zoneType = null;

    /** All the zones and their values */
    HashMap <Long, ZoneItem> zoneItems = new HashMap<Long, ZoneItem>();
    /** All the countries and their values */
    ArrayList<CountryItem> countryItems = new ArrayList<CountryItem>();

    /**
     * A "queried" flag turns true only when the matching response event arrives, not when the
     * request is sent. A "succeeded" flag records whether that response was a success. requestData
     * reloads a list unless both of its flags are true.
     */
    private boolean zonesQueried = false;
    private boolean zonesQuerySucceeded = false;
    private boolean countriesQueried = false;
    private boolean countriesQuerySucceeded = false;

    /**
     * Request the details, first loading the zones and countries unless
     * both have already been fetched successfully.
     */
    private void requestData() {

        /** we can just go ahead if all the zones and countries were fetched
         * successfully before */
        if (zonesQueried && zonesQuerySucceeded && countriesQueried && countriesQuerySucceeded) {
            queryForDetails();
        }
        /** we have to query either for zones or countries (maybe even both)
         * differentiate between queries and fetch accordingly */
        else {
            // Zones are reloaded if no response has arrived yet or the last one failed.
            if (!zonesQueried || !zonesQuerySucceeded) {
                // query according to type
                if (zoneType != null) {
                    // Only SITES, APPS and CAMPAIGNS send a request; any other value just logs.
                    switch (zoneType) {
                    case SITES:
                        AdcashApi.getInstance().loadSiteZones(getActivity(), entityId);
                        break;
                    case APPS:
                        AdcashApi.getInstance().loadAppZones(getActivity(), entityId);
                        break;
                    case CAMPAIGNS:
                        AdcashApi.getInstance().loadCampaignZones(getActivity(), entityId);
                        break;
                    default:
                        LOG.debug("Default case occurred for zone type, something has gone wrong");
                        break;
                    }

                } else {
                    // With no zone type, no zones request goes out, so zonesQueried stays false
                    // and onCountryEvent will not go on to queryForDetails.
                    LOG.debug("Zone type is null, something has gone wrong. Doing nothing for now.");
                    // at least update the zones text
                    updateZonesText();
                }
            }

            // Countries are handled independently. When only one list failed, only that list is
            // reloaded, and its handler sees the other list's queried flag already true, so the
            // statistics query follows.
            if (!countriesQueried ||  !countriesQuerySucceeded) {
                // we have to reload the countries in this case
                AdcashApi.getInstance().loadCountries(getActivity());
            }
        }
    }

    /**
     * Query the statistics for the selected period, zones and countries.
     */
    private void queryForDetails()
    {
        // Without a scope the statistics call cannot be chosen, so the else branch posts a failed
        // PayloadResponse instead.
        if (entityType != null) {
            final FragmentActivity activity = getActivity();
            if (activity != null)
            {
                ManagerRegistry managerRegistry = ManagerRegistry.getInstance(activity);

                // The Timestamp is posted before the request so that listeners for this id switch
                // to progress before any result arrives.
                managerRegistry.post(new Timestamp(entityId.longValue()));

                switch (entityType) {
                case SITE:
                    // Only selected zones and countries are sent; if none are selected, empty
                    // lists are passed.
                    AdcashApi.getInstance().getSiteStatistics(getActivity(),
                                                              entityId.longValue(),
                                                              startDate,
                                                              endDate,
                                                              getSelectedZones(zoneItems.values()),
                                                              getSelectedCountries(countryItems));
                    break;
                case APP:
                    AdcashApi.getInstance().getAppStatistics(getActivity(),
                                                             entityId.longValue(),
                                                             startDate,
                                                             endDate,
                                                             getSelectedZones(zoneItems.values()),
                                                             getSelectedCountries(countryItems));
                    break;
                case CAMPAIGN:
                    AdcashApi.getInstance().getCampaignStatistics(getActivity(),
                                                                  entityId.longValue(),
                                                                  startDate,
                                                                  endDate,
                                                                  getSelectedZones(zoneItems.values()),
                                                                  getSelectedCountries(countryItems));
                    break;
                default:
                    LOG.debug("Default case occurred for ID type, something has gone wrong. Sending out a failed event");
                    // A failed response is posted so listeners waiting after the Timestamp leave
                    // the loading state.
                    managerRegistry.post(new PayloadResponse(false, new AccountSummary(entityId.longValue(), entityType)));
                    break;
                }
            }
            else 
            {
                LOG.debug("queryForDetails(): the activity is null, cannot query for details");
            }
        } else {
            LOG.debug("ID type is null, something has gone wrong. Sending out a failed event.");
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                // This failure payload carries a null scope.
                ManagerRegistry.getInstance(activity).post(new PayloadResponse(false, new AccountSummary(entityId.longValue(), entityType)));
            }
        }
    }

    private void bindClickListeners() {
        if (headerView != null) {
            // Each listener keeps a reference to this fragment and works on its package-private
            // state.
            headerView.setOnClickListener(new HeaderToggleListener(this));
        }

        if (timePeriodText != null) {
            timePeriodText.setOnClickListener(new LastSixMonthsClickListener(this));
        }

        if (zonesText != null) {
            zonesText.setOnClickListener(new ZonesClickListener(this));
        }

        if (countriesText != null) {
            countriesText.setOnClickListener(new CountryClickListener(this));
        }
    }

    private void updateZonesText() {
        if (zonesText != null) {
            if (zoneItems != null) {
                /*
                 * Campaign: populate the zones text with campaign zone names.
                 */
                if (Scope.CAMPAIGN == entityType) {
                    // For a campaign, the selected zone names are joined with ", ". Their order
                    // follows HashMap iteration, not insertion. For example, selected "A" and "B"
                    // give "A, B", and no selection shows text_none.
                    StringBuilder zoneNames = new StringBuilder();
                    List<ZoneItem> items = new ArrayList<ZoneItem>(zoneItems.values());
                    for (int i = 0; i < items.size(); i++) {
                        ZoneItem item = items.get(i);

                        if (item.isSelected()) {
                            if (zoneNames.length() > 0) {
                                zoneNames.append(", ");
                            }

                            zoneNames.append(item.getZone().getName());
                        }
                    }

                    String referenceString = zoneNames.toString();

                    if (!TextUtils.isEmpty(referenceString)) {
                        zonesText.setText(referenceString);
                    } else {
                        zonesText.setText(getString(R.string.text_none));
                    }
                /*
                 * Site / App
                 */
                } else if (Scope.SITE == entityType || Scope.APP == entityType) {
                    // For a site or app, only counts are shown. With 3 of 5 zones selected,
                    // text_formatted_zones is given (3, 5).
                    int selectedCount = 0;

                    for (ZoneItem zoneItem : zoneItems.values()) {
                        selectedCount = zoneItem.isSelected() ? selectedCount + 1 : selectedCount;
                    }

                    zonesText.setText(getString(R.string.text_formatted_zones, selectedCount, zoneItems.size()));

                } else {
                    // Any other scope, including null, shows text_not_available.
                    zonesText.setText(R.string.text_not_available);
                }
            } else {
                zonesText.setText(R.string.text_not_available);
            }
        }
    }

    private void updateCountriesText() {
        if (countriesText != null) {
            if (countryItems != null) {
                // Each selected name is followed by ", ", and the final separator is cut off
                // below. For example, "X, Y, " becomes "X, Y", and an empty result shows text_none
                // instead.
                StringBuilder countryNames = new StringBuilder();
                for (int i = 0; i < countryItems.size(); i++) {
                    CountryItem item = countryItems.get(i);

                    if (item.isSelected()) {
                        countryNames.append(item.getCountry().getName());
                        countryNames.append(", ");
                    }
                }

                String referenceString = countryNames.toString();
                if (!TextUtils.isEmpty(referenceString)) {
                    countriesText.setText(referenceString.substring(0, referenceString.length() - ", ".length()));
                } else {
                    countriesText.setText(R.string.text_none);
                }
            } else {
                countriesText.setText(R.string.text_not_available);
            }
        }
    }

    /**
     * Returns a new list of the zones whose items are selected; a null collection gives an empty
     * list.
     */
    private List<Zone> getSelectedZones(Collection<ZoneItem> allZones) {

        List<Zone> selectedZones = new ArrayList<Zone>();

        if (allZones != null) {
            for (ZoneItem item : allZones) {
                if (item.isSelected()) {
                    selectedZones.add(item.getZone());
                }
            }
        }

        return selectedZones;
    }

    /**
     * Returns a new list of the selected countries in list order; a null list gives an empty list.
     */
    private List<NamedValue> getSelectedCountries(List<CountryItem> allCountries) {
        List<NamedValue> selectedCountries = new ArrayList<NamedValue>();
        if (allCountries != null) {
            for (CountryItem item : allCountries) {
                if (item.isSelected()) {
                    selectedCountries.add(item.getCountry());
                }
            }
        }

        return selectedCountries;
    }

    /**
     * entityId is unboxed by putLong, so a null id throws NullPointerException.
     */
    public static FilterFragment newInstance(Long entityId, Scope type, ZoneType zoneType) {
        FilterFragment fragment = new FilterFragment();

        Bundle arguments = new Bundle();
        arguments.putLong(KEY_ARG_ID, entityId);
        arguments.putSerializable(KEY_ARG_ID_TYPE, type);
        arguments.putSerializable(KEY_ARG_ZONE_TYPE, zoneType);

        fragment.setArguments(arguments);

        return fragment;
    }

    private void updateDateText(Date startDate, Date endDate) {

        // Both dates are formatted with DATE_FORMAT into the time-period string; timePeriodText
        // must already be bound.
        timePeriodText.setText(getString(R.string.text_time_period, DATE_FORMAT.format(startDate), DATE_FORMAT.format(endDate)));
    }

    /**
     * Package-private so HeaderToggleListener can update the arrow after flipping headerExpanded.
     */
    void setArrowDirection(boolean isUp) {
        if (arrowImage != null) {
            arrowImage.setImageResource(isUp ? R.drawable.ic_triangle_up : R.drawable.ic_triangle_down);
        }
    }

    private void setFilterContentVisible(boolean visible) {
        if (filterContentView != null) {
            filterContentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills fields from saved state when present. In every case it then gives any still-null date
     * a default, so updateDateText never receives a null.
     */
    private void restoreState(Bundle savedInstanceState) {
        /*
         * Restore state
         */
        if (savedInstanceState != null) {
            zonesQueried = savedInstanceState.getBoolean(KEY_ZONES_QUERY_MADE, false);
            zonesQuerySucceeded = savedInstanceState.getBoolean(KEY_ZONE_QUERY_SUCCESS, false);
            countriesQueried = savedInstanceState.getBoolean(KEY_COUNTRY_QUERY_MADE, false);
            countriesQuerySucceeded = savedInstanceState.getBoolean(KEY_COUNTRY_QUERY_SUCCESS, false);

            final Serializable allZones = savedInstanceState.getSerializable(KEY_ALL_ZONES);
            // The instanceof checks fall back to empty collections when a key is missing or holds
            // another type; the generic casts are unchecked.
            if (allZones instanceof HashMap<?,?>) {
                zoneItems = (HashMap<Long, ZoneItem>) allZones;
            } else {
                zoneItems = new HashMap<Long, ZoneItem>();
            }

            final Serializable allCountries = savedInstanceState.getSerializable(KEY_ALL_COUNTRIES);
            if (allCountries instanceof ArrayList<?>) {
                countryItems = (ArrayList<CountryItem>) allCountries;
            } else {
                countryItems = new ArrayList<CountryItem>();
            }

            headerExpanded = savedInstanceState.getBoolean(KEY_HEADER_EXPANDED, true);

            final Serializable startDate = savedInstanceState.getSerializable(KEY_START_DATE);
            if (startDate != null) {
                this.startDate = (Date) startDate;
            }

            final Serializable endDate = savedInstanceState.getSerializable(KEY_END_DATE);
            if (endDate != null) {
                this.endDate = (Date) endDate;
            }
        }

        // assign the default dates
        if (startDate == null || endDate == null) {
            // A fresh fragment starts with both start and end set to the current moment. getTime
            // returns a separate Date for each call.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            if (startDate == null) {
                startDate = calendar.getTime();
            }

            if (endDate == null) {
                endDate = calendar.getTime();
            }
        }
    }

    /**
     * Animate filter content expanding and shrinking
     */
    void animateFilterContent(boolean show) {
        if (filterContentView != null) {
            // AnimationUtils builds the expand or collapse animation for the current
            // filterContentView, which is then started on it.
            Animation animation = AnimationUtils.createToggleAnimation(filterContentView, show);
            filterContentView.startAnimation(animation);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;

        root = inflater.inflate(R.layout.filter_fragment, container, false);

        headerView = root.findViewById(R.id.container_data_filtering_options_header);
        arrowImage = (ImageView) root.findViewById(R.id.image_dropdown);
        filterContentView = root.findViewById(R.id.container_data_filtering_options_content);
        timePeriodText = (TextView) root.findViewById(R.id.text_time_period);
        zonesText = (TextView) root.findViewById(R.id.text_zones);
        countriesText = (TextView) root.findViewById(R.id.text_countries);

        // onCreate has already run restoreState, so the header state, dates and texts applied here
        // come from saved state or the defaults.
        bindClickListeners();
        setArrowDirection(headerExpanded);
        setFilterContentVisible(headerExpanded);
        updateDateText(startDate, endDate);
        updateZonesText();
        updateCountriesText();

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the zone picker (the code ZonesClickListener starts with), 1001 is the country
        // picker, and any other code is passed to super.
        switch (requestCode) {
        // zones selection
        case 1000:
            if (resultCode == Activity.RESULT_OK) {

                final Serializable allZones = data.getSerializableExtra(ZonesActivity.EXTRA_ZONES);
                if (allZones instanceof ArrayList) {

                    // The returned list is turned back into a map keyed by zone id; if two items
                    // share an id, the later one wins.
                    ArrayList<ZoneItem> tempZones = (ArrayList<ZoneItem>) allZones;
                    HashMap<Long, ZoneItem> tempMap = new HashMap<Long, ZoneItem>();

                    for (ZoneItem item : tempZones) {
                        tempMap.put(item.getZone().getId(), item);
                    }

                    // The whole map is replaced; nothing is queried here. The new selection is
                    // used by the requestData call that onResume makes after the picker closes.
                    zoneItems = tempMap;
                    updateZonesText();
                }
            }
            break;

        // countries selection
        case 1001:
            if (resultCode == Activity.RESULT_OK) {

                final Serializable allCountries = data.getSerializableExtra(CountryActivity.EXTRA_COUNTRIES_KEY);
                if (allCountries instanceof ArrayList) {
                    // The returned list replaces countryItems entirely, selection flags included.
                    countryItems = (ArrayList<CountryItem>) allCountries;
                    updateCountriesText();
                }
            }
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional here; without them the id stays NO_ID and both scope and zone
        // type stay null.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            entityId = arguments.getLong(KEY_ARG_ID, NO_ID.longValue());

            Serializable entityType = arguments.getSerializable(KEY_ARG_ID_TYPE);
            if (entityType instanceof Scope) {
                this.entityType = (Scope) entityType;
            }

            Serializable zoneType = arguments.getSerializable(KEY_ARG_ZONE_TYPE);
            if (zoneType instanceof ZoneType) {
                this.zoneType  = (ZoneType) zoneType;
            }
        }

        // Called even when savedInstanceState is null, so that the default dates are set.
        restoreState(savedInstanceState);
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics are requested every time the fragment resumes, including on return from the
        // zone or country picker.
        requestData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        /*
         * Save the state
         */
        outState.putBoolean(KEY_ZONES_QUERY_MADE, zonesQueried);
        outState.putBoolean(KEY_ZONE_QUERY_SUCCESS, zonesQuerySucceeded);
        outState.putBoolean(KEY_COUNTRY_QUERY_MADE, countriesQueried);
        outState.putBoolean(KEY_COUNTRY_QUERY_SUCCESS, countriesQuerySucceeded);
        // Both collections are stored as Serializable, so ZoneItem and CountryItem must be
        // serializable for the save to succeed.
        outState.putSerializable(KEY_ALL_ZONES, zoneItems);
        outState.putSerializable(KEY_ALL_COUNTRIES, countryItems);
        outState.putBoolean(KEY_HEADER_EXPANDED, headerExpanded);
        outState.putSerializable(KEY_START_DATE, startDate);
        outState.putSerializable(KEY_END_DATE, endDate);
    }

    @Subscribe
    public void onCountryEvent(AccountList event) {
        // A successful country load rebuilds the list with every country selected, which discards
        // earlier country selections.
        if (event.isSuccess()) {
            ArrayList<NamedValue> allCountries = event.getCountries();

            countryItems.clear();

            for (NamedValue value : allCountries) {
                countryItems.add(new CountryItem(value, true));
            }

            countriesQuerySucceeded = true;
        } else {
            countriesQuerySucceeded = false;
        }

        updateCountriesText();
        // The queried flag is set after the text update and before the check below, whatever the
        // outcome.
        countriesQueried = true;

        // The statistics query waits until the zones response has also arrived; whichever handler
        // runs second starts it.
        if (zonesQueried) {
            queryForDetails();
        }
    }

    @Subscribe
    public void onDataRefreshEvent(PayoutFilter event) {
        // A refresh goes through requestData, so failed or missing lists are reloaded first.
        requestData();
    }

    @Subscribe
    public void onDatePickerEvent(DateRange dateRange) {
        // The picked range replaces both dates; the label is updated, and then data is requested
        // for the new period.
        startDate = dateRange.getStart();
        endDate = dateRange.getEnd();

        updateDateText(startDate, endDate);
        requestData();
    }

    @Subscribe
    public void onZonesEvent(BalanceResponse details) {

        // Zones are merged, not replaced: only ids not yet in the map are added, as selected.
        // Existing items keep their selection, and zones missing from the response stay in the
        // map.
        if (details.isSuccess()) {

            Collection<Zone> allZones = details.getZones().values();

            for (Zone zone : allZones) {
                /** newly added zones are considered selected */
                if (zoneItems.get(zone.getId()) == null) {
                    zoneItems.put(zone.getId(), new ZoneItem(zone, true));
                }
            }

            zonesQuerySucceeded = true;
        } else {
            zonesQuerySucceeded = false;
        }

        updateZonesText();

        zonesQueried = true;

        // Mirrors onCountryEvent: the statistics query runs only once countries have also
        // answered.
        if (countriesQueried) {
            queryForDetails();
        }
    }
}
