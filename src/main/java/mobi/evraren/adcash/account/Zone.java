package mobi.evraren.adcash.account;

import java.io.Serializable;

/**
 * An ad zone of a site, app or campaign, as the zone filter lists it. Serializable because zone
 * lists travel in intents and saved state.
 */
public class Zone implements Serializable {

    private final long id;
    private final String name;

    /**
     * A zone known only by id, as typed in by the user.
     */
    public Zone(long id, long ownerId, String name) {
        // ownerId is not stored, so zones are told apart by id alone.
        this.id = id;
        this.name = name;
    }

    /**
     * A zone as the server describes it; the filter keeps only its id and name.
     */
    public Zone(long id, String name, int type, String format, int width, int height, int status, String url,
                String code, long ownerId) {
        // Type, format, size, status, url, code and owner are dropped, so only id and name are
        // serialized.
        this(id, ownerId, name);
    }

    /**
     * Zone id.
     */
    public long getId() {
        return id;
    }

    /**
     * Zone name.
     */
    public String getName() {
        return name;
    }
}
