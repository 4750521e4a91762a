/*
 * Process-wide holder of every manager and of the one Otto bus they share. The first getInstance
 * call builds each manager with that bus. Callers then reach managers through the getters and talk
 * to subscribers through register, unregister and post. resetAll clears per-user state across the
 * managers.
 */
package mobi.evraren.adcash.core;

import android.content.Context;

import com.squareup.otto.Bus;

public class ManagerRegistry {

    private final AccountManager accountManager;
    private final SessionManager sessionManager;
    private final AccountStatisticsCache statisticsCache;
    private final NetworkMonitor networkMonitor;
    private final AdCache adCache;
    private final AdvertManager advertManager;
    private final ZoneManager zoneManager;
    private final SettingsManager settingsManager;
    private final BalanceManager balanceManager;
    private final PushManager pushManager;
    /**
     * ThreadEnforcer.MAIN makes Otto reject register, unregister and post calls made off the main
     * thread, so background work must hand its results to the main thread before posting.
     */
    private final Bus bus = new Bus(com.squareup.otto.ThreadEnforcer.MAIN);

    /**
     * Volatile so the double-checked lock in getInstance never publishes a partly built registry
     * to another thread.
     */
    private static volatile ManagerRegistry instance = null;

    private ManagerRegistry(Context context) {
        accountManager = new AccountManager(bus, context);
        sessionManager = new SessionManager(bus);
        statisticsCache = new AccountStatisticsCache(bus);
        networkMonitor = new NetworkMonitor(context, bus);
        adCache = new AdCache(bus);
        advertManager = new AdvertManager(bus);
        zoneManager = new ZoneManager(bus);
        settingsManager = new SettingsManager(bus);
        balanceManager = new BalanceManager(bus);
        pushManager = new PushManager(context, bus);
    }

    /**
     * The context is used only when the first call constructs the registry. Later calls ignore it
     * and return the same instance.
     */
    public static ManagerRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (ManagerRegistry.class) {
                if (instance == null) {
                    instance = new ManagerRegistry(context);
                }
            }
        }
        return instance;
    }

    /**
     * Lets callers test whether the registry is built without creating one.
     */
    public static synchronized boolean isInstanceNull() {
        return instance == null;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void post(Object data) {
        bus.post(data);
    }

    public AccountStatisticsCache getStatisticsCache() {
        return statisticsCache;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    public AdCache getAdCache() {
        return adCache;
    }

    public AdvertManager getAdvertManager() {
        return advertManager;
    }

    public ZoneManager getZoneManager() {
        return zoneManager;
    }

    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    public BalanceManager getBalanceManager() {
        return balanceManager;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    /**
     * Clears user data in each manager except NetworkMonitor, whose connectivity state is not tied
     * to an account. AccountManager's reset removes the stored account without posting an event.
     */
    public void resetAll(Context context) {
        accountManager.resetAccount(context);
        sessionManager.clearCache(context);
        statisticsCache.clearCache(context);
        adCache.clearCache(context);
        advertManager.reset(context);
        zoneManager.clearCache(context);
        settingsManager.reset(context);
        balanceManager.reset(context);
        pushManager.reset(context);
    }
}
