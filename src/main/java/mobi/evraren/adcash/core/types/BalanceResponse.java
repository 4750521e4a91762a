package mobi.evraren.adcash.core.types;

import java.util.HashMap;
import mobi.evraren.adcash.account.Zone;
import mobi.evraren.adcash.core.ZoneType;

/**
 * userId and user have no getters; only history is exposed.
 */
public class BalanceResponse extends BaseResponse {

    private final long userId;

    private final ZoneType user;

    /**
     * Declared as HashMap rather than Map, so callers must supply that concrete type.
     */
    private final HashMap<Long, Zone> history;

    /**
     * Open response with null history; callers of getHistory must null-check.
     */
    public BalanceResponse(long userId, ZoneType user) {
        this(false, userId, user, null);
    }

    public BalanceResponse(boolean closed, long userId, ZoneType user,
                           HashMap<Long, Zone> history) {
        super(closed);
        this.userId = userId;
        this.user = user;
        this.history = history;
    }

    public HashMap<Long, Zone> getZones() {
        return history;
    }

}
