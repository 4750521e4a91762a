package mobi.evraren.adcash.core;

import android.content.Context;

import com.squareup.otto.Bus;

/**
 * A process-wide singleton that owns one shared bus and every manager attached to it.
 */
public class ManagerRegistry {

    private final AccountManager accountManager;
    private final SessionManager trackingManager;
    private final AccountStatisticsCache storageManager;
    private final NetworkMonitor networkMonitor;
    private final AdCache rewardManager;
    private final AdvertManager advertManager;
    private final ZoneManager userManager;
    private final SettingsManager settingsManager;
    private final BalanceManager balanceManager;
    private final PushManager pushManager;
    /**
     * All managers get this one bus, so events from any manager reach every subscriber registered
     * here.
     */
    private final Bus bus = new Bus(com.squareup.otto.ThreadEnforcer.MAIN);

    /**
     * Volatile lets the double-checked lock in getInstance publish a fully built registry.
     */
    private static volatile ManagerRegistry instance = null;

    /**
     * Construction order matters: NetworkMonitor registers itself on the bus while the registry is
     * still being built.
     */
    private ManagerRegistry(Context context) {
        accountManager = new AccountManager(bus, context);
        trackingManager = new SessionManager(bus);
        storageManager = new AccountStatisticsCache(bus);
        networkMonitor = new NetworkMonitor(context, bus);
        rewardManager = new AdCache(bus);
        advertManager = new AdvertManager(bus);
        userManager = new ZoneManager(bus);
        settingsManager = new SettingsManager(bus);
        balanceManager = new BalanceManager(bus);
        pushManager = new PushManager(context, bus);
    }

    /**
     * The context given to the first call builds everything; contexts from later calls are
     * ignored.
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
     * Reports whether the singleton exists without creating it.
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

    public SessionManager getTrackingManager() {
        return trackingManager;
    }

    public void post(Object data) {
        bus.post(data);
    }

    public AccountStatisticsCache getStorageManager() {
        return storageManager;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    public AdCache getRewardManager() {
        return rewardManager;
    }

    public AdvertManager getAdvertManager() {
        return advertManager;
    }

    public ZoneManager getUserManager() {
        return userManager;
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
     * Clears per-user state but keeps the managers and bus subscriptions. resetAccount posts no
     * logout event.
     */
    public void resetAll(Context context) {
        accountManager.resetAccount(context);
        trackingManager.clearCache(context);
        storageManager.clearCache(context);
        rewardManager.clearCache(context);
        advertManager.reset(context);
        userManager.clearCache(context);
        settingsManager.reset(context);
        balanceManager.reset(context);
        pushManager.reset(context);
    }
}
