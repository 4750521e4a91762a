package mobi.evraren.adcash.core.types;

/**
 * Wraps a raw long time value with no stated unit.
 */
public class Timestamp {

    private final long time;

    public Timestamp(long time) {
        this.time = time;
    }

    public long getId() {
        return time;
    }

}
