/*
 * Runs on the main thread after a failed GCM registration and posts a type 1 failure event on
 * PushManager's GCM bus.
 */
package mobi.evraren.adcash.core;

class GcmRegisterFailureTask implements Runnable {

    final GcmRegisterTask task;

    GcmRegisterFailureTask(GcmRegisterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.manager.gcmBus.post(new PushRegistrationEvent(task.manager, 1, false));
    }
}
