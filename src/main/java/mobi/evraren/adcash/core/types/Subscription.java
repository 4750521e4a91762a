package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.account.PushRegistration;

/**
 * The constructor chosen sets closed: id alone gives false and a null plan, id with plan gives
 * true.
 */
public class Subscription extends BaseResponse {

    private final long id;

    private final PushRegistration plan;

    public Subscription(long id) {
        this(false, id, null);
    }

    /**
     * Passing a null plan still yields closed true.
     */
    public Subscription(long id, PushRegistration plan) {
        this(true, id, plan);
    }

    /**
     * Private so closed cannot be set independently of the plan argument.
     */
    private Subscription(boolean closed, long id, PushRegistration plan) {
        super(closed);
        this.id = id;
        this.plan = plan;
    }

    public long getId() {
        return id;
    }

    public PushRegistration getPlan() {
        return plan;
    }

}
