/*
 * Holds a user id and a map of BidRange values keyed by long id, plus the success flag.
 */
package mobi.evraren.adcash.core.types;

import java.util.Map;
import mobi.evraren.adcash.account.BidRange;

public class BalanceHistory extends BaseResponse {

    private final long userId;

    private final Map<Long, BidRange> balances;

    /**
     * Failure form delegates with success false and null balances, which getBidRanges then returns
     * as null.
     */
    public BalanceHistory(long userId) {
        this(false, userId, null);
    }

    public BalanceHistory(boolean success, long userId, Map<Long, BidRange> balances) {
        super(success);
        this.userId = userId;
        this.balances = balances;
    }

    public long getUserId() {
        return userId;
    }

    public Map<Long, BidRange> getBidRanges() {
        return balances;
    }

}
