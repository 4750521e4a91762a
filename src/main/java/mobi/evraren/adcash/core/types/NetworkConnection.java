package mobi.evraren.adcash.core.types;

/**
 * Wraps a single immutable flag telling whether a network connection is enabled.
 */
public class NetworkConnection {

    private final boolean enabled;

    public NetworkConnection(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
