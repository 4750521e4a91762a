/*
 * Runs on the main thread after a failed GCM unregistration and posts a type 2 failure event on
 * PushManager's GCM bus.
 */
package mobi.evraren.adcash.core;

class GcmUnregisterFailureTask implements Runnable {

    final GcmUnregisterTask task;

    GcmUnregisterFailureTask(GcmUnregisterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.manager.gcmBus.post(new PushRegistrationEvent(task.manager, 2, false));
    }
}
