/*
 * Calls AdcashApi directly with the application context and reads each outcome from the events
 * posted on the registry's bus. An Events subscriber records them; it is registered before each
 * test and unregistered after it. The answers come back through the main looper, so each test
 * waits for the recorded event and not for the call. The cases are a wrong password, an expired
 * session, and refusals in the flat and nested error forms.
 */
package mobi.evraren.adcash.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import mobi.evraren.adcash.TestServer;
import mobi.evraren.adcash.account.CurrencyCode;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.ConfirmAck;
import mobi.evraren.adcash.core.types.PaymentMethodRequest;
import mobi.evraren.adcash.core.types.PaymentRequest;
import mobi.evraren.adcash.core.types.PayoutConfig;

/**
 * The error paths the jobs rest on, from AdcashApi through Retrofit, the callbacks and the
 * managers to the events on the bus, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorPathsTest {

    /**
     * Records the events the screens subscribe to.
     */
    public static class Events {
        /**
         * Events in arrival order. The subscriber methods only append, and last() scans from the
         * end, so an event type posted more than once gives back its newest instance.
         */
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void onLogin(ConfirmAck event) {
            seen.add(event);
        }

        @Subscribe
        public void onBackToLogin(PayoutConfig event) {
            seen.add(event);
        }

        @Subscribe
        public void onPayout(PaymentMethodRequest event) {
            seen.add(event);
        }

        @Subscribe
        public void onDeposit(PaymentRequest event) {
            seen.add(event);
        }

        <T> T await(Class<T> type) {
            // Runs the main looper until an event of the type has arrived, and fails after
            // TestServer's ten seconds.
            TestServer.await(() -> last(type) != null);
            return last(type);
        }

        private <T> T last(Class<T> type) {
            for (int i = seen.size() - 1; i >= 0; i--) {
                if (type.isInstance(seen.get(i))) {
                    return type.cast(seen.get(i));
                }
            }
            return null;
        }
    }

    private ApiServer server;
    private Context context;
    private ManagerRegistry registry;
    /**
     * JUnit builds a new test instance for each test, so each test gets its own recorder.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        server = TestServer.get();
        context = RuntimeEnvironment.getApplication();
        registry = ManagerRegistry.getInstance(context);
        registry.register(events);
    }

    @After
    public void tearDown() {
        registry.unregister(events);
    }

    private void logIn(String password) {
        // Clearing first makes await wait for this login's ConfirmAck and not return one left over
        // from an earlier call.
        events.seen.clear();
        AdcashApi.getInstance().login(context, ApiServer.DEMO_USER, password);
    }

    @Test
    public void wrongPasswordPostsFailedLoginAndTheRightOneSucceeds() {
        logIn("wrong");
        // Because logIn clears the failed ConfirmAck, the second await can only pass on a new,
        // successful one.
        assertFalse(events.await(ConfirmAck.class).isSuccess());
        logIn(ApiServer.DEMO_PASSWORD);
        assertTrue(events.await(ConfirmAck.class).isSuccess());
    }

    @Test
    public void expiredSessionPostsBackToLogin() {
        logIn(ApiServer.DEMO_PASSWORD);
        assertTrue(events.await(ConfirmAck.class).isSuccess());
        server.expireSessions();
        AdcashApi.getInstance().loadPublisherSites(context);
        // A call made with an expired session shows up as a PayoutConfig event.
        assertNotNull(events.await(PayoutConfig.class));
    }

    @Test
    public void errorsInBothFormsPostTheFailureEvents() {
        logIn(ApiServer.DEMO_PASSWORD);
        assertTrue(events.await(ConfirmAck.class).isSuccess());
        // flat form: a payout below the minimum
        AdcashApi.getInstance().requestPaypalWithdrawal(context, ApiServer.DEMO_USER, new BigDecimal("5"));
        assertFalse(events.await(PaymentMethodRequest.class).isSuccess());
        // nested form: a deposit below the PayPal gateway's minimum
        AdcashApi.getInstance().requestPayment(context, 100, 501, new BigDecimal("1"), CurrencyCode.EUR);
        assertFalse(events.await(PaymentRequest.class).isSuccess());
        // Neither refused request is treated as an expired session, because no PayoutConfig was
        // posted.
        assertTrue(events.seen.stream().noneMatch(e -> e instanceof PayoutConfig));
    }
}
