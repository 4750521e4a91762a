package mobi.evraren.adcash.core;

/**
 * Reports a successful GCM registration as event type 1 with the token.
 */
class GcmRegisterSuccessTask implements Runnable {

    final GcmRegisterTask task;

    private final String token;

    GcmRegisterSuccessTask(GcmRegisterTask task, String token) {
        this.task = task;
        this.token = token;
    }

    @Override
    public void run() {
        // Event type 1, marked as a success, carrying the token that was just obtained.
        task.manager.gcmBus.post(new PushRegistrationEvent(task.manager, 1, true, token));
    }
}
