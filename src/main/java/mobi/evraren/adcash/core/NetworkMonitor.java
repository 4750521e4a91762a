package mobi.evraren.adcash.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.c.b.b;

import mobi.evraren.adcash.core.types.EnabledFlag;

/**
 * Tracks connectivity and posts EnabledFlag only when the state changes.
 */
public class NetworkMonitor {

    private final b bus;

    private boolean connected = false;

    public NetworkMonitor(Context context, b bus) {
        this.bus = bus;
        // Registering lets the bus call the producer below for each new subscriber.
        this.bus.a(this);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // The starting state is read once here; later changes come only through setConnected.
        connected = (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    public void setConnected(boolean connected) {
        if (this.connected != connected) {
            this.connected = connected;
            bus.c(new EnabledFlag(connected));
        }
    }

    @com.c.b.k
    public EnabledFlag produceNetworkConnectionEvent() {
        // Only a lost connection is produced for new subscribers; when connected, null means they
        // get no initial event.
        EnabledFlag event = (!connected) ? new EnabledFlag(connected) : null;
        return event;
    }
}
