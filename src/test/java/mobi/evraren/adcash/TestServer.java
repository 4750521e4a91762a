package mobi.evraren.adcash;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

/**
 * Shared by the tests that go through the app's API calls: one stand-in API server for the whole
 * test run, the app pointed at it, and a wait that runs the main looper, where Retrofit delivers
 * its callbacks.
 */
public final class TestServer {

    /**
     * One server for the whole test run, guarded by the class lock in get().
     */
    private static ApiServer server;

    private TestServer() {
    }

    /**
     * Starts the server on first use and sets adcash.api.url to it; call this before anything
     * first uses AdcashApi.getInstance(), which reads the property once.
     */
    public static synchronized ApiServer get() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only on first start; later calls return the same server and URL.
            System.setProperty("adcash.api.url", server.getUrl());
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 seconds.
     */
    public static void await(BooleanSupplier condition) {
        // Deadline on the wall clock, 10 seconds from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before the deadline, so one that already holds never times
            // out.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            // Retrofit callbacks are posted to the main looper. Unless it is idled they never run,
            // and the condition never changes.
            ShadowLooper.idleMainLooper();
            try {
                // The short pause gives the network threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
