/*
 * Runs on PushManager's scheduler thread because the GCM register call blocks on the network. It
 * hands the outcome back through the manager's main-thread handler.
 */
package mobi.evraren.adcash.core;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class GcmRegisterTask implements Runnable {

    final PushManager manager;

    GcmRegisterTask(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(manager.context);
        try {
            final String registrationToken = gcm.register("YOUR_GCM_SENDER_ID");
            manager.handler.post(new GcmRegisterSuccessTask(this, registrationToken));
        } catch (IOException e) {
            PushManager.logger.error("IOException when trying to register push: " + e.getMessage());
            // Going through the handler keeps the GCM bus, which requires the main thread, off
            // this worker thread.
            manager.handler.post(new GcmRegisterFailureTask(this));
        }
    }
}
