/*
 * Drives the device's push setup. It obtains or drops a GCM token on a single background scheduler
 * and hands results back on the main thread through a private GCM bus. It then sends the token to
 * the server through AdcashApi, retrying each stage with doubling delays. It also caches per-user
 * PushRegistration data and posts Subscription events on the shared bus. start begins the flow,
 * and onDeviceRegistered or onDeviceRegistrationFailed report the server step.
 */
package mobi.evraren.adcash.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.squareup.otto.Bus;

import ee.fentalix.scrolls.ErrorLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mobi.evraren.adcash.account.PushRegistration;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.api.model.BalanceResponse;
import mobi.evraren.adcash.core.types.Subscription;
import mobi.evraren.adcash.storage.Preferences;

public class PushManager extends BaseModule {

    static final ErrorLogger logger = ErrorLogger.forClass(PushManager.class);

    /**
     * Separate from the shared bus and registered only by this manager, it carries
     * PushRegistrationEvent from the GCM tasks. These fields are package-visible so those tasks
     * can reach the bus, the context and the handler.
     */
    final Bus gcmBus;

    final Context context;

    /**
     * Bound to the main looper so GCM task results are posted on the thread the GCM bus requires.
     */
    final Handler handler;

    /**
     * Has a single thread, so register, unregister and token retry tasks run one after another,
     * never in parallel.
     */
    private final ScheduledExecutorService scheduler;

    private final Bus bus;

    /**
     * registering and unregistering stop a second task from being scheduled while one is pending.
     * They clear before a retry reschedules, and on resetState.
     */
    private boolean registering = false;

    private boolean unregistering = false;
    /**
     * Delays are in seconds. Each doubles per failed attempt, going 0, 1, 2, 4 and so on, and
     * returns to 0 on success or on resetState.
     */
    private long registerDelay = 0L;
    private long unregisterDelay = 0L;
    private long retryDelay = 0L;

    /**
     * Once true, tokens found by start or GCM are no longer sent to the server until reset clears
     * it.
     */
    private boolean registeredOnServer = false;
    private final Map<Long, PushRegistration> registrationsByUser = new HashMap<Long, PushRegistration>();

    public PushManager(Context context, Bus bus) {
        this.bus = bus;
        scheduler = Executors.newSingleThreadScheduledExecutor();
        this.context = context.getApplicationContext();
        this.handler = new Handler(this.context.getMainLooper());
        this.gcmBus = new Bus(com.squareup.otto.ThreadEnforcer.MAIN);
        this.gcmBus.register(this);
    }

    private void scheduleRegister() {
        if (!registering) {
            registering = true;
            GcmRegisterTask task = new GcmRegisterTask(this);
            scheduler.schedule(task, registerDelay, TimeUnit.SECONDS);
        }
    }

    private void onTokenReceived(String token) {
        registerDelay = 0L;
        Preferences.savePushToken(context, token);
        if (!registeredOnServer) {
            AdcashApi.getInstance().registerPushToken(context, token);
        }
    }

    private void retryRegister() {
        registering = false;
        registerDelay = (registerDelay == 0L) ? 1L : registerDelay * 2L;
        scheduleRegister();
    }

    private void scheduleUnregister() {
        if (!unregistering) {
            unregistering = true;
            GcmUnregisterTask task = new GcmUnregisterTask(this);
            scheduler.schedule(task, unregisterDelay, TimeUnit.SECONDS);
        }
    }

    private void retryUnregister() {
        unregistering = false;
        unregisterDelay = (unregisterDelay == 0L) ? 1L : unregisterDelay * 2L;
        scheduleUnregister();
    }

    private void resetState() {
        registering = false;
        unregistering = false;
        registerDelay = 0L;
        unregisterDelay = 0L;
        retryDelay = 0L;
    }

    public void start() {
        Pair<Boolean, String> pair = Preferences.getPushToken(context);
        // first marks the stored token as valid. An invalid but non-empty token is unregistered
        // from GCM before a fresh registration, and no token at all triggers registration
        // directly.
        if (pair.first) {
            logger.debug("A valid push token exists, registering with Adcash servers if needed");
            onTokenReceived(pair.second);
        } else if (!(TextUtils.isEmpty(pair.second))) {
            scheduleUnregister();
        } else {
            scheduleRegister();
        }
    }

    public void onDeviceRegistered(String token) {
        logger.debug("Push registration with Adcash server succeeded");
        resetState();
        registeredOnServer = true;
    }

    public void onDeviceRegistrationFailed(String token) {
        logger.debug("Push registration with Adcash server failed");
        retryDelay = (retryDelay == 0L) ? 1L : retryDelay * 2L;
        // Retries only the server call, with the same token. For example, three straight failures
        // wait 1, then 2, then 4 seconds.
        scheduler.schedule(new RegisterTokenTask(this, token), retryDelay, TimeUnit.SECONDS);
    }

    public void reset(Context context) {
        resetState();
        // Clearing this makes the next token found be sent to the server again.
        registeredOnServer = false;
        registrationsByUser.clear();
    }

    public void onNotificationLimitsFailed(long userId) {
        bus.post(new Subscription(userId));
    }

    @com.squareup.otto.Subscribe
    public void onGcmPushRegistrationEvent(PushRegistrationEvent event) {
        logger.debug("onGcmPushRegistrationEvent()");

        // type 1 is a GCM registration, type 2 an unregistration
        if (event.type == 1) {
            if (event.success) {
                onTokenReceived(event.token);
            } else {
                logger.debug("Failed to register with GCM, retrying");
                retryRegister();
            }
        } else if (event.type == 2) {
            if (event.success) {
                // The old token is dropped and the delays reset, so the new registration starts at
                // once.
                Preferences.clearPushToken(context);

                resetState();
                scheduleRegister();
            }  else {
                retryUnregister();
            }
        }
    }

    public void onNotificationLimitsLoaded(long userId, BalanceResponse response) {
        PushRegistration pushRegistration = new PushRegistration(response.getPublisher(), response.getAdvertiser());
        registrationsByUser.put(userId, pushRegistration);
        bus.post(new Subscription(userId, pushRegistration));
    }

    public PushRegistration getPushRegistration(long userId) {
        return registrationsByUser.get(userId);
    }

}
