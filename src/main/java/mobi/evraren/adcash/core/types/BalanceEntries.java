/*
 * Holds a map of Campaign entries keyed by long id for one user, plus the success flag.
 */
package mobi.evraren.adcash.core.types;

import java.util.Map;
import mobi.evraren.adcash.account.Campaign;

public class BalanceEntries extends BaseResponse {

    private final long userId;

    private final Map<Long, Campaign> entries;

    /**
     * Failure form: success false and a null map, so getEntries needs a null check.
     */
    public BalanceEntries(long userId) {
        this(false, userId, null);
    }

    public BalanceEntries(boolean success, long userId, Map<Long, Campaign> entries) {
        super(success);
        this.userId = userId;
        this.entries = entries;
    }

    public Map<Long, Campaign> getEntries() {
        return entries;
    }

}
