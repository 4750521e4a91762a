/*
 * Runs on the main thread after GCM unregistration succeeds and posts a type 2 success event,
 * which makes PushManager register anew.
 */
package mobi.evraren.adcash.core;

class GcmUnregisterSuccessTask implements Runnable {

    final GcmUnregisterTask task;

    GcmUnregisterSuccessTask(GcmUnregisterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.manager.gcmBus.post(new PushRegistrationEvent(task.manager, 2, true));
    }
}
