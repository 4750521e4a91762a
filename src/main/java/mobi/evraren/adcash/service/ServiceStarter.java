/*
 * Runs on the main looper to register the service with ManagerRegistry, then restarts it with the
 * intent that was being handled.
 */
package mobi.evraren.adcash.service;

import android.content.Intent;

import mobi.evraren.adcash.core.ManagerRegistry;

class ServiceStarter implements Runnable {
    final PushService service;
    final Intent intent;

    ServiceStarter(final PushService service, final Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        ManagerRegistry.getInstance(service).register(service);
        service.startService(intent);
    }
}
