/*
 * Repeats the server registration of a push token on PushManager's scheduler thread after
 * onDeviceRegistrationFailed schedules it.
 */
package mobi.evraren.adcash.core;

import mobi.evraren.adcash.api.AdcashApi;

class RegisterTokenTask implements Runnable {

    final PushManager manager;

    private final String token;

    RegisterTokenTask(PushManager manager, String token) {
        this.manager = manager;
        this.token = token;
    }

    @Override
    public void run() {
        AdcashApi.getInstance().registerPushToken(manager.context, token);
    }
}
