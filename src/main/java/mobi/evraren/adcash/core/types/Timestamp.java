package mobi.evraren.adcash.core.types;

/**
 * The id of the site, app or campaign whose detailed statistics are being loaded.
 */
public class Timestamp {

    private final long id;

    public Timestamp(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

}
