package mobi.evraren.adcash.core;

/**
 * Sent by tasks within {@link PushManager}, carries the result of the GCM
 * registration task.
 */
class PushRegistrationEvent {

    /**
     * Type 1 is a registration and type 2 an unregistration; the token is present only on a
     * successful registration.
     */
    final PushManager manager;
    final int type;
    final boolean success;
    final String token;

    /**
     * This form leaves the token null.
     */
    PushRegistrationEvent(PushManager manager, int type, boolean success) {
        this(manager, type, success, null);
    }

    PushRegistrationEvent(PushManager manager, int type, boolean success, String token) {
        this.manager = manager;
        this.type = type;
        this.success = success;
        this.token = token;
    }
}
