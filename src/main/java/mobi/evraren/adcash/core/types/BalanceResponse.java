package mobi.evraren.adcash.core.types;

import java.util.HashMap;
import mobi.evraren.adcash.account.Zone;
import mobi.evraren.adcash.core.ZoneType;

/**
 * ownerId and zoneType have no getters; only the zones are exposed.
 */
public class BalanceResponse extends BaseResponse {

    private final long ownerId;

    private final ZoneType zoneType;

    /**
     * Declared as HashMap rather than Map, so callers must supply that concrete type.
     */
    private final HashMap<Long, Zone> zones;

    /**
     * Failed response with null zones; callers of getZones must null-check.
     */
    public BalanceResponse(long ownerId, ZoneType zoneType) {
        this(false, ownerId, zoneType, null);
    }

    public BalanceResponse(boolean success, long ownerId, ZoneType zoneType,
                           HashMap<Long, Zone> zones) {
        super(success);
        this.ownerId = ownerId;
        this.zoneType = zoneType;
        this.zones = zones;
    }

    public HashMap<Long, Zone> getZones() {
        return zones;
    }

}
