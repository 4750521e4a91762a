package mobi.evraren.adcash.activity;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.IntentCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.core.ManagerRegistry;

/**
 * Base of every screen. It registers on the shared bus between start and stop when usesEventBus is
 * true, and passes connectivity changes to the network monitor meanwhile. Subclasses set their own
 * content view.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    /**
     * Whether the activity is registered on the bus between start and stop, so a subclass must
     * return the same value each time.
     */
    protected abstract boolean usesEventBus();

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onStop. unregisterReceiver throws if it runs without a
        // matching registration.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // usesEventBus is asked again in onStop. A changed answer would unregister an unregistered
        // activity or leave it registered.
        if (usesEventBus()) {
            ManagerRegistry.getInstance(this).register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
        if (usesEventBus()) {
            ManagerRegistry.getInstance(this).unregister(this);
        }
    }

    /**
     * Clears the user's data in every manager and opens the login screen in a new task.
     */
    protected void logoutToLogin() {
        // Data is cleared before the login screen starts, so nothing of the old user remains when
        // it opens.
        ManagerRegistry.getInstance(this).resetAll(this);
        // The task is cleared, so Back cannot return to the previous user's screens.
        startActivity(IntentCompat.makeRestartActivityTask(new ComponentName(this, LoginActivity.class)));
        finish();
    }

    /**
     * Tells the user that the connection was lost.
     */
    protected void showNetworkLostMessage() {
        Toast.makeText(this, R.string.message_network_lost, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the user that the connection is back.
     */
    protected void showNetworkRestoredMessage() {
        Toast.makeText(this, R.string.message_network_restored, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the fragment unless one with the tag exists, so a recreated activity keeps its
     * restored fragment.
     */
    protected void addFragmentIfAbsent(int containerId, Fragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            // commit throws IllegalStateException if called after the activity state has been
            // saved.
            getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commit();
        }
    }
}
