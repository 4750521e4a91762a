package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.account.SummaryRow;

/**
 * Constructor choice sets closed: without details it is false and details null, with details it is
 * true.
 */
public class PaymentEvent extends BaseResponse {

    /**
     * eventId has no getter, so it is not readable from outside.
     */
    private final long eventId;

    private final PartyRole account;

    private final SummaryRow details;

    public PaymentEvent(long eventId, PartyRole account) {
        super(false);
        this.eventId = eventId;
        this.account = account;
        this.details = null;
    }

    /**
     * closed is true even when details is passed as null.
     */
    public PaymentEvent(long eventId, PartyRole account, SummaryRow details) {
        super(true);
        this.eventId = eventId;
        this.account = account;
        this.details = details;
    }

    public PartyRole getAccount() {
        return account;
    }

    public SummaryRow getDetails() {
        return details;
    }

}
