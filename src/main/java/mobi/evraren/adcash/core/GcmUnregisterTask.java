/*
 * Unregisters the device from GCM on PushManager's scheduler thread, since the call blocks. It
 * then posts a success or failure task to the main-thread handler, and a failure is also logged.
 */
package mobi.evraren.adcash.core;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class GcmUnregisterTask implements Runnable {

    final PushManager manager;

    GcmUnregisterTask(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(manager.context);
        try {
            gcm.unregister();
            manager.handler.post(new GcmUnregisterSuccessTask(this));
        } catch (IOException e) {
            PushManager.logger.error("IOException when trying to unregister push: " + e.getMessage());
            manager.handler.post(new GcmUnregisterFailureTask(this));
        }
    }
}
