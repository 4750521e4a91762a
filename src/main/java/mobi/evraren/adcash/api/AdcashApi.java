package mobi.evraren.adcash.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import ee.fentalix.scrolls.ErrorLogger;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mobi.evraren.adcash.d.adapter.AppMapDeserializer;
import mobi.evraren.adcash.d.adapter.CampaignMapDeserializer;
import mobi.evraren.adcash.d.adapter.ListResponseDeserializer;
import mobi.evraren.adcash.d.adapter.MapResponseDeserializer;
import mobi.evraren.adcash.d.adapter.PaymentResponseDeserializer;
import mobi.evraren.adcash.d.adapter.ResultDeserializer;
import mobi.evraren.adcash.d.adapter.SimpleDeserializer;
import mobi.evraren.adcash.d.adapter.SiteMapDeserializer;
import mobi.evraren.adcash.d.adapter.ZoneMapDeserializer;
import mobi.evraren.adcash.api.model.AdUnit;
import mobi.evraren.adcash.api.model.AdUnitsResponse;
import mobi.evraren.adcash.api.model.AuthResponse;
import mobi.evraren.adcash.api.model.CampaignsResponse;
import mobi.evraren.adcash.api.model.CollectionMapResponse;
import mobi.evraren.adcash.api.model.DailyReportResponse;
import mobi.evraren.adcash.api.model.ErrorResponse;
import mobi.evraren.adcash.api.model.ItemMapResponse;
import mobi.evraren.adcash.api.model.PaymentMethodsResponse;
import mobi.evraren.adcash.api.model.StatusResponse;
import mobi.evraren.adcash.api.filter.FilterParams;
import mobi.evraren.adcash.api.service.AccountApi;
import mobi.evraren.adcash.api.service.CampaignApi;
import mobi.evraren.adcash.api.service.ConfigApi;
import mobi.evraren.adcash.api.service.NotificationApi;
import mobi.evraren.adcash.api.service.PaymentApi;
import mobi.evraren.adcash.api.service.PaymentMethodFactory;
import mobi.evraren.adcash.api.service.PublisherApi;
import mobi.evraren.adcash.api.service.SiteApi;
import mobi.evraren.adcash.api.service.StatisticsApi;
import mobi.evraren.adcash.api.service.ZoneApi;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.ZoneType;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.CurrencyCode;
import mobi.evraren.adcash.account.NamedValue;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.account.Scope;
import mobi.evraren.adcash.account.SummaryRow;
import mobi.evraren.adcash.account.Zone;
import mobi.evraren.adcash.core.types.PaymentMethod;
import mobi.evraren.adcash.util.CurrencyFormatter;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Central point for loading data from the server
 *
 */
public class AdcashApi {

    /**
     * Shared by the package-private callbacks, which log through AdcashApi.LOG rather than their
     * own loggers.
     */
    static final ErrorLogger LOG = ErrorLogger.forClass(AdcashApi.class);

    private static final String API_URL = "https://service.example/api/wwwroot/1.1";
    /**
     * Sent as the platform value with every push token registration.
     */
    private static final String ANDROID_PLATFORM = "android";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile AdcashApi instance = null;

    // Retrofit v1 version
    private final RestAdapter restAdapter;

    /**
     * Each service field is final and set once in the constructor, so none is null after
     * getInstance returns.
     */
    private final AccountApi accountApi;
    private final SiteApi siteApi;
    private final StatisticsApi statisticsApi;
    private final CampaignApi campaignApi;
    private final PublisherApi publisherApi;
    private final ZoneApi zoneApi;
    private final ConfigApi configApi;
    private final PaymentApi paymentApi;
    private final NotificationApi notificationApi;

    /**
     * Singleton structure
     */
    private AdcashApi() {
        // The interceptor is built before the adapter because the adapter takes it at build time;
        // it receives this while the constructor is still running.
        QueryParamInterceptor interceptor = new QueryParamInterceptor(this);
        // The Gson comes from createGson, which is public and static. Other code can therefore
        // parse with the same type adapters without building the singleton.
        Gson gson = createGson();

        // One OkHttpClient serves every request made through every service.
        OkHttpClient httpClient = new OkHttpClient();
        // Sets a 60 second timeout on the shared client, so every service created below inherits
        // it.
        httpClient.setConnectTimeout(60L, TimeUnit.SECONDS);
        OkClient client = new OkClient(httpClient);
        // The endpoint is the system property adcash.api.url when set, otherwise API_URL. It is
        // read once, when the singleton is built, so setting the property later changes nothing in
        // this process. Log level NONE means requests and responses are never written to the log.
        restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE).setClient(client)
                .setEndpoint(System.getProperty("adcash.api.url", API_URL)).setRequestInterceptor(interceptor)
                .setConverter(new GsonConverter(gson)).build();
        // All services share one adapter, and with it the endpoint, converter, interceptor and
        // timeout.
        accountApi = restAdapter.create(AccountApi.class);
        siteApi = restAdapter.create(SiteApi.class);
        statisticsApi = restAdapter.create(StatisticsApi.class);
        campaignApi = restAdapter.create(CampaignApi.class);
        publisherApi = restAdapter.create(PublisherApi.class);
        zoneApi = restAdapter.create(ZoneApi.class);
        configApi = restAdapter.create(ConfigApi.class);
        paymentApi = restAdapter.create(PaymentApi.class);
        notificationApi = restAdapter.create(NotificationApi.class);
    }

    /**
     * The Gson that reads every response.
     */
    public static Gson createGson() {
        // Each response model gets its own deserializer; a response class not listed here falls
        // back to plain Gson field mapping.
        return new GsonBuilder()
                .registerTypeAdapter(DailyReportResponse.class, new ListResponseDeserializer())
                .registerTypeAdapter(CollectionMapResponse.class, new CampaignMapDeserializer())
                .registerTypeAdapter(ItemMapResponse.class, new AppMapDeserializer())
                .registerTypeAdapter(CampaignsResponse.class, new MapResponseDeserializer())
                .registerTypeAdapter(AdUnitsResponse.class, new ZoneMapDeserializer())
                .registerTypeAdapter(PaymentMethodsResponse.class, new SiteMapDeserializer())
                .registerTypeAdapter(ErrorResponse.class, new SimpleDeserializer())
                .registerTypeAdapter(AuthResponse.class, new PaymentResponseDeserializer())
                .registerTypeAdapter(StatusResponse.class, new ResultDeserializer())
                .create();
    }

    /**
     * Returns the only instance of this class
     *
     * @return API
     */
    public static AdcashApi getInstance() {
        // First check skips the lock once the instance exists; the second check inside the lock
        // stops two threads from both constructing one.
        if (instance == null) {
            synchronized (AdcashApi.class) {
                if (instance == null) {
                    // The first getInstance call builds the whole client: the HTTP stack, the Gson
                    // converter and every service proxy, all under the class lock. Later calls
                    // only read the volatile field.
                    instance = new AdcashApi();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the limit for payout or funds
     *
     * @param context calling context
     * @param limit   the new limit
     * @param type    limit type
     */
    private void setNotificationLimit(Context context, float limit, LimitType type) {
        // Every session-bound call follows the same shape: read the session ID, send only if it is
        // non-empty, otherwise report the session as expired and send nothing.
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        // TextUtils.isEmpty treats null and "" alike, so either one counts as no session.
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // The callback is built before the switch, so for an unknown type it is created and
            // then dropped unused.
            SetNotificationLimitCallback callback = new SetNotificationLimitCallback(this, session, context);
            // An unknown limit type is only logged, so no callback runs and the caller gets no
            // result.
            switch (type) {
                case PAYOUT:
                    notificationApi.setPayoutLimit(sessionId, limit, callback);
                    break;
                case FUNDS:
                    notificationApi.setFundsLimit(sessionId, limit, callback);
                    break;
                default:
                    LOG.debug("setNotificationLimit() called with unknown type, doing nothing");
                    break;
            }
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Fetch site or app statistics
     *
     * @param context    calling context
     * @param campaignId object ID
     * @param type       statistics type SITE or APP
     * @param from       interval start
     * @param to         interval end
     * @param params     splitters and filters
     */
    private void fetchStatistics(Context context, long campaignId, Scope type, Date from, Date to, HashMap<String, String> params) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        // from and to must be non-null. Calling getTime on a null Date throws before anything is
        // sent.
        if (!TextUtils.isEmpty(sessionId)) {
            // The path segment is always "site", even for Scope.APP; type only travels to the
            // callback, which stores results under that scope.
            statisticsApi.getDetailedStatistics(sessionId, "site", CurrencyFormatter.formatDate(from.getTime()), CurrencyFormatter.formatDate(to.getTime()), params, new DetailedStatsCallback(this, session, campaignId, type, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Fetch site, app or campaign ad units
     *
     * @param context Android context
     * @param id      ID for which fetch the children
     * @param type    SITES, CAMPAIGNS or APPS
     */
    private void loadZones(Context context, long id, ZoneType type) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        // id is sent as the parent ID and also keys the callback.
        if (!TextUtils.isEmpty(sessionId)) {
            // Both boolean flags are always true here; the callback keys results by id and type,
            // so site and app zones stay apart.
            zoneApi.getZones(sessionId, id, true, true, new SiteAppZonesCallback(this, session, id, type, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Request money withdrawal
     *
     * @param context service context
     * @param params  payment params
     * @param amount  to withdraw
     * @param method  used to withdraw
     */
    private void withdraw(Context context, Map<String, String> params, BigDecimal amount, PaymentMethod method) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        // A null amount throws NullPointerException before the request. method is not sent to the
        // server; only the callback gets it.
        if (!TextUtils.isEmpty(sessionId)) {
            // toPlainString avoids scientific notation, so an amount like 1E+2 is sent as "100".
            paymentApi.withdraw(sessionId, params, amount.toPlainString(), new PaymentStatusCallback(this, session, method, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Fetch daily stats
     *
     * @param context android context
     * @param type    PUBLISHER or ADVERTISER
     * @param id      ID for keying calls
     */
    private void getStatistics(Context context, PartyRole type, long id) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // Before the request goes out, the stored summary of the current account is read back
            // and written again under its role; with no current account, or a role that is neither
            // PUBLISHER nor ADVERTISER, this step is skipped.
            AccountBase info = session.getSessionManager().getActiveAccount();
            // With no current account the cache step is skipped, but the request below is still
            // sent.
            if (info != null) {
                SummaryRow row = null;
                // A role that is neither PUBLISHER nor ADVERTISER leaves row null, so nothing is
                // written back.
                if (info.getRole() == PartyRole.PUBLISHER) {
                    row = session.getStatisticsCache().getPublisherStatistics(info.getId());
                } else if (info.getRole() == PartyRole.ADVERTISER) {
                    row = session.getStatisticsCache().getAdvertiserStatistics(info.getId());
                }
                if (row != null) {
                    // The row goes back under the current account's own ID and role, which need
                    // not match the id and type given to this call.
                    session.getStatisticsCache().postStatistics(info.getId(), info.getRole(), row);
                }
            }
            // The switch reads type directly, so a null PartyRole throws NullPointerException, and
            // by then the cache step above has already run.
            switch (type) {
                case PUBLISHER:
                    // For publishers the id only keys the callback; the request itself carries
                    // just the session ID.
                    statisticsApi.getPublisherStatistics(sessionId, new PublisherStatisticsCallback(this, session, id, context));
                    break;
                case ADVERTISER:
                    // Advertiser stats cover the 30 days up to now, with both ends formatted from
                    // the same timestamp so they cannot drift apart.
                    long current = System.currentTimeMillis();
                    // This is the only branch that sends the id to the server. The two false flags
                    // are fixed values.
                    statisticsApi.getAdvertiserStatistics(sessionId, id, CurrencyFormatter.formatDaysBefore(current, 30), false, false, CurrencyFormatter.formatDate(current), new AdvertiserStatisticsCallback(this, session, id, context));
                    break;
                default:
                    LOG.debug("getStatistics() called with unknown type, type: " + type);
                    break;
            }
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Load the user's accounts
     *
     * @param context service context
     */
    public void loadUserAccounts(Context context) {
        final ManagerRegistry registry = ManagerRegistry.getInstance(context);
        String sessionId = registry.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            siteApi.getUserAccounts(sessionId, new PayoutCallback(this, registry, context));
        } else {
            registry.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Set the limit for notifications about the payout value
     *
     * @param context application context
     * @param limit   the new limit
     */
    public void setPayoutLimit(Context context, float limit) {
        // Differs from setFundsLimit only in LimitType.PAYOUT, which selects
        // notificationApi.setPayoutLimit.
        setNotificationLimit(context, limit, LimitType.PAYOUT);
    }

    /**
     * Request mobile payment gateway
     *
     * @param context   service context
     * @param reqId     local request ID
     * @param accountId account ID
     * @param amount    a decimal amount
     * @param currency  currency
     */
    public void requestPayment(Context context, int reqId, long accountId, BigDecimal amount, CurrencyCode currency) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        // A null currency or amount throws NullPointerException before anything is queued, and no
        // callback runs.
        if (!TextUtils.isEmpty(sessionId)) {
            // The currency goes over the wire as its enum ordinal, so reordering CurrencyCode
            // constants changes what the server receives.
            paymentApi.addMobilePayment(sessionId, currency.ordinal(), amount.toPlainString(), new AddMobilePaymentCallback(this, session, reqId, accountId, amount, currency, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Load the legal details of the advertiser
     *
     * @param context      Android context
     * @param advertiserId ID of the advertiser
     */
    public void loadAdvertiserLegal(Context context, long advertiserId) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // advertiserId is sent to the server and also kept by the callback.
            siteApi.getAdvertiserLegal(sessionId, advertiserId, new CampaignCallback(this, session, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Called for site, apps
     *
     * @param context Android context
     * @param id      object ID
     * @param from    range start
     * @param to      range end
     * @param zones   filter by zones
     * @param filters filter by countries and platform
     */
    public void getSiteStatistics(Context context, long id, Date from, Date to, List<Zone> zones, List<NamedValue> filters) {
        // Null zone or filter lists simply add no parameters; only the zone IDs and filter keys
        // are sent.
        FilterParams params = new FilterParams();
        params.setSiteId(Long.toString(id));
        if (zones != null) {
            for (Zone zone : zones) {
                // A null element in zones or filters throws NullPointerException while the
                // parameters are built. That happens before any session check, because
                // fetchStatistics checks the session only afterwards.
                params.addZone(Long.toString(zone.getId()));
            }
        }
        if (filters != null) {
            for (NamedValue code : filters) {
                params.addCountry(code.getKey());
            }
        }
        // With no session, the parameters built above are discarded and onSessionExpired is called
        // inside fetchStatistics.
        fetchStatistics(context, id, Scope.SITE, from, to, params.getParams());
    }

    /**
     * Registers this device for notifications under the given push token, using the fixed
     * platform string.
     */
    public void registerPushToken(Context context, final String token) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // The token goes into the request and is also kept by the callback.
            notificationApi.registerDevice(sessionId, token, ANDROID_PLATFORM, new AdCallback(this, session, token, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Log in
     *
     * @param context  service context
     * @param username account name
     * @param password user password
     */
    public void login(Context context, String username, String password) {
        // Needs no session ID and calls onSessionExpired on no path, unlike most calls here.
        accountApi.login(username, password, true, new MobilePaymentCallback(this, context));
    }

    /**
     * Request bank transfer
     *
     * @param context       service context
     * @param holder        account name
     * @param number        account number
     * @param bank          name
     * @param address       bank address
     * @param swift         code
     * @param country       bank country
     * @param amount        to request
     */
    public void requestBankWithdrawal(Context context, String holder, String number, String bank, String address, String swift, String country, BigDecimal amount) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // If any bank field is empty, no request is made and the failure goes straight to the
            // balance manager as a BANK withdrawal failure.
            if (!TextUtils.isEmpty(holder) && !TextUtils.isEmpty(number) && !TextUtils.isEmpty(bank) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(swift) && !TextUtils.isEmpty(country)) {
                // The amount is not among the checked fields, so a null amount throws
                // NullPointerException here. The method string "bank" is a fixed value.
                paymentApi.withdrawToBank(sessionId, "bank", holder, number, bank, address, swift, country, amount.toPlainString(), new BankCallback(this, session, context));
            } else {
                // The failure is reported at once on the caller's thread, and no callback object
                // is created for it.
                session.getBalanceManager().onPaymentMethodFailed(PaymentMethod.BANK);
            }
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Send PayPal request
     *
     * @param context  service context
     * @param address  PayPal email address
     * @param amount   amount to request
     */
    public void requestPaypalWithdrawal(Context context, String address, BigDecimal amount) {
        // The e-wallet withdrawals all go through withdraw. They differ only in the parameters
        // from PaymentMethodFactory and the PaymentMethod passed on. The address is not checked
        // for emptiness here, unlike the bank fields.
        withdraw(context, PaymentMethodFactory.paypalParams(address), amount, PaymentMethod.PAYPAL);
    }

    /**
     * Load account info
     *
     * @param context application context
     */
    public void loadAccountInfo(Context context) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            siteApi.getAccountInfo(sessionId, new AccountInfoCallback(this, session, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Set the limit for notifications about the funds value
     *
     * @param context application context
     * @param limit   the new limit
     */
    public void setFundsLimit(Context context, float limit) {
        // Differs from setPayoutLimit only in LimitType.FUNDS, which selects
        // notificationApi.setFundsLimit.
        setNotificationLimit(context, limit, LimitType.FUNDS);
    }

    /**
     * Load publisher statistics by day
     *
     * @param context Android context
     * @param siteId  site ID for keying calls
     */
    public void loadPublisherStatistics(Context context, long siteId) {
        getStatistics(context, PartyRole.PUBLISHER, siteId);
    }

    /**
     * Called for site, apps
     *
     * @param context Android context
     * @param campId  object ID
     * @param from    range start
     * @param to      range end
     * @param zones   filter by zones
     * @param filters filter by countries and platform
     */
    public void getAppStatistics(Context context, long campId, Date from, Date to, List<Zone> zones, List<NamedValue> filters) {
        // Same as getSiteStatistics except the stats are stored under Scope.APP; the ID is still
        // sent as the site ID.
        FilterParams params = new FilterParams();
        // campId goes in as the site ID here, not as a campaign ID.
        params.setSiteId(Long.toString(campId));
        if (zones != null) {
            for (Zone zone : zones) {
                params.addZone(Long.toString(zone.getId()));
            }
        }
        if (filters != null) {
            for (NamedValue code : filters) {
                params.addCountry(code.getKey());
            }
        }
        fetchStatistics(context, campId, Scope.APP, from, to, params.getParams());
    }

    /**
     * Send Skrill request
     *
     * @param context  service context
     * @param address  Skrill email address
     * @param amount   amount to request
     */
    public void requestSkrillWithdrawal(Context context, String address, BigDecimal amount) {
        withdraw(context, PaymentMethodFactory.skrillParams(address), amount, PaymentMethod.SKRILL);
    }

    /**
     * Load existing publisher's sites
     *
     * @param context SVC context
     */
    public void loadPublisherSites(Context context) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // The loading flag is set before enqueueing so it is already in place if the callback
            // runs quickly.
            session.getAdCache().markSitesLoading();//mark before execute
            publisherApi.getSites(sessionId, new PublisherSitesCallback(this, session, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Load advertiser statistics by day
     *
     * @param context    Android context
     * @param campaignId campaign ID for keying calls and where to get zones
     */
    public void loadAdvertiserStatistics(Context context, long campaignId) {
        getStatistics(context, PartyRole.ADVERTISER, campaignId);
    }

    /**
     * Called for campaigns
     *
     * @param context    Android context
     * @param campaignId the campaign ID
     * @param from       range start
     * @param to         range end
     * @param zones      filter by zones
     * @param filters    filter by countries and platform
     */
    public void getCampaignStatistics(Context context, long campaignId, Date from, Date to, List<Zone> zones, List<NamedValue> filters) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            FilterParams params = new FilterParams();
            // Unlike site and app statistics, the ID is sent as a campaign ID with the path
            // segment "campaign". The session is checked before the parameters are built, so a
            // missing session skips building them.
            params.setCampaignId(Long.toString(campaignId));
            if (zones != null) {
                for (Zone zone : zones) {
                    params.addZone(Long.toString(zone.getId()));
                }
            }
            if (filters != null) {
                for (NamedValue code : filters) {
                    params.addCountry(code.getKey());
                }
            }
            // Null from or to throws NullPointerException here, after the parameters are built.
            statisticsApi.getCampaignDetailedStatistics(sessionId, "campaign", CurrencyFormatter.formatDate(from.getTime()), CurrencyFormatter.formatDate(to.getTime()), params.getParams(), new CampaignDetailedStatsCallback(this, session, campaignId, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Send WebMoney request
     *
     * @param context  service context
     * @param address  WebMoney email address
     * @param amount   amount to request
     */
    public void requestWebmoneyWithdrawal(Context context, String address, BigDecimal amount) {
        withdraw(context, PaymentMethodFactory.webmoneyParams(address), amount, PaymentMethod.WEBMONEY);
    }

    /**
     * Load existing publisher's apps
     *
     * @param context SVC context
     */
    public void loadPublisherApps(Context context) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            session.getAdCache().markAppsLoading();//mark before execute
            // Same order as loadPublisherSites: apps are marked loading first, then the request is
            // queued.
            publisherApi.getApps(sessionId, new PublisherAppsCallback(this, session, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Load the balances of the user's advertiser accounts
     *
     * @param context SVC context
     * @param id      ID of the advertiser
     */
    public void loadAdvertiserBalances(Context context, long id) {
        final ManagerRegistry registry = ManagerRegistry.getInstance(context);
        String sessionId = registry.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // id is given to the callback only; getAdvertiserBalances sends just the session ID.
            siteApi.getAdvertiserBalances(sessionId, new AdvertiserBalanceCallback(this, registry, context, id));
        } else {
            registry.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Send Payoneer request
     *
     * @param context  service context
     * @param address  Payoneer email address
     * @param amount   amount to request
     */
    public void requestPayoneerWithdrawal(Context context, String address, BigDecimal amount) {
        withdraw(context, PaymentMethodFactory.payoneerParams(address), amount, PaymentMethod.PAYONEER);
    }

    /**
     * Load countries
     *
     * @param context Android context
     */
    public void loadCountries(Context context) {
        // Needs no session ID, so config loads even when logged out.
        configApi.getCountries(new CountriesCallback(this, context));
    }

    /**
     * Load one advertiser account
     *
     * @param context      Android context
     * @param advertiserId ID of the advertiser
     */
    public void loadAdvertiser(Context context, final long advertiserId) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // advertiserId is sent to the server and also kept by the callback.
            siteApi.getAdvertiser(sessionId, advertiserId, new AdvertiserCallback(this, session, context, advertiserId));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Load campaigns for the advertiser
     *
     * @param context  Android context
     * @param advertId ID of the advertiser
     */
    public void loadAdvertiserCampaigns(Context context, final long advertId) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // The loading mark is keyed by advertId, so campaign loads for different advertisers
            // are tracked separately.
            session.getAdvertManager().markCampaignsLoading(advertId);//mark before execute
            // advertId goes only to the callback; getCampaigns receives the session ID alone.
            campaignApi.getCampaigns(sessionId, new AdvertiserCampaignsCallback(this, session, advertId, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Load zones for given site
     *
     * @param context Android context
     * @param siteId  ID of the site
     */
    public void loadSiteZones(Context context, long siteId) {
        // ZoneType.SITES keeps these zones apart from app zones loaded for the same numeric ID.
        loadZones(context, siteId, ZoneType.SITES);
    }

    /**
     * Load zones for given app
     *
     * @param context Android context
     * @param appId   ID of the app
     */
    public void loadAppZones(Context context, long appId) {
        // ZoneType.APPS keeps these zones apart from site zones loaded for the same numeric ID.
        loadZones(context, appId, ZoneType.APPS);
    }

    /**
     * Set an empty zone list for the campaign
     *
     * @param context     Android context
     * @param campaignId  advertiser's campaign ID
     */
    public void loadCampaignZones(Context context, long campaignId) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // Makes no network call: with a valid session it reports an empty zone map for the
            // campaign at once, through the same listener as real zone loads.
            AdUnitsResponse response = new AdUnitsResponse();
            // An empty map rather than null, so the listener sees a campaign with zero zones.
            response.setItems(new HashMap<Long, AdUnit>());
            // The listener runs on the caller's thread before this method returns. Loads that go
            // through a callback report later.
            session.getZoneManager().onZonesLoaded(campaignId, ZoneType.CAMPAIGNS, response);
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Load mobile payment gateway info
     *
     * @param context   service context
     * @param advertId  advertiser ID linked to the account
     */
    public void loadDepositGateways(Context context, long advertId) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // advertId reaches the callback only; getGateways is sent the session ID alone.
            paymentApi.getGateways(sessionId, new AdvertiserGatewaysCallback(this, session, advertId, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Load the contacts of the account manager
     *
     * @param context   SVC context
     * @param managerId ID of the account manager
     */
    public void loadManagerInfo(Context context, final long managerId) {
        final ManagerRegistry session = ManagerRegistry.getInstance(context);
        String sessionId = session.getAccountManager().getSessionId();
        // managerId is sent to the server and is also given to the callback.
        if (!TextUtils.isEmpty(sessionId)) {
            // Sends the manager ID and a fixed string instead of the session ID, though the session
            // is still checked first.
            siteApi.getManagerInfo(managerId, "YOUR_API_SECRET", new ManagerInfoCallback(this, session, managerId, context));
        } else {
            session.getAccountManager().onSessionExpired(context);
        }
    }

    /**
     * Load notification limits
     *
     * @param context application context
     */
    public void loadNotificationLimits(Context context, long id) {
        final ManagerRegistry registry = ManagerRegistry.getInstance(context);
        String sessionId = registry.getAccountManager().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // The id is handed to the callback only and is not sent to the server.
            notificationApi.getLimits(sessionId, new AccountCallback(this, registry, id, context));
        } else {
            registry.getAccountManager().onSessionExpired(context);
        }
    }

}
