package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.account.PushRegistration;

/**
 * The constructor chosen sets success: id alone gives false and null limits, id with limits gives
 * true.
 */
public class Subscription extends BaseResponse {

    private final long id;

    private final PushRegistration limits;

    public Subscription(long id) {
        this(false, id, null);
    }

    /**
     * Passing null limits still yields success true.
     */
    public Subscription(long id, PushRegistration limits) {
        this(true, id, limits);
    }

    /**
     * Private so success cannot be set independently of the limits argument.
     */
    private Subscription(boolean success, long id, PushRegistration limits) {
        super(success);
        this.id = id;
        this.limits = limits;
    }

    public long getId() {
        return id;
    }

    public PushRegistration getLimits() {
        return limits;
    }

}
