/*
 * Starts from the connectivity that ConnectivityManager reports at construction. It registers on
 * the bus so its producer can hand the current state to each new subscriber. Later changes arrive
 * through setConnected.
 */
package mobi.evraren.adcash.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.otto.Bus;

import mobi.evraren.adcash.core.types.NetworkConnection;

/**
 * Tracks connectivity and posts NetworkConnection only when the state changes.
 */
public class NetworkMonitor {

    private final Bus bus;

    private boolean connected = false;

    public NetworkMonitor(Context context, Bus bus) {
        this.bus = bus;
        this.bus.register(this);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        connected = (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    public void setConnected(boolean connected) {
        if (this.connected != connected) {
            this.connected = connected;
            bus.post(new NetworkConnection(connected));
        }
    }

    @com.squareup.otto.Produce
    public NetworkConnection produceNetworkConnectionEvent() {
        // Returns null while connected, so Otto delivers nothing and a new subscriber hears only
        // of an offline state.
        return (!connected) ? new NetworkConnection(connected) : null;
    }
}
