package mobi.evraren.adcash.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import mobi.evraren.adcash.core.ManagerRegistry;

/**
 * Tells the network monitor whether the system reports a connection after each connectivity
 * change.
 */
class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is true only when no network is left; a missing extra reads as false, so the
        // default is "connected".
        boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        ManagerRegistry.getInstance(context).getNetworkMonitor().setConnected(connected);
    }
}
