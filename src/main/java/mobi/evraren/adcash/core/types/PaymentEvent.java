package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.account.SummaryRow;

/**
 * Constructor choice sets success: without statistics it is false and statistics null, with
 * statistics it is true.
 */
public class PaymentEvent extends BaseResponse {

    /**
     * accountId has no getter, so it is not readable from outside.
     */
    private final long accountId;

    private final PartyRole role;

    private final SummaryRow statistics;

    public PaymentEvent(long accountId, PartyRole role) {
        super(false);
        this.accountId = accountId;
        this.role = role;
        this.statistics = null;
    }

    /**
     * success is true even when statistics is passed as null.
     */
    public PaymentEvent(long accountId, PartyRole role, SummaryRow statistics) {
        super(true);
        this.accountId = accountId;
        this.role = role;
        this.statistics = statistics;
    }

    public PartyRole getRole() {
        return role;
    }

    public SummaryRow getStatistics() {
        return statistics;
    }

}
