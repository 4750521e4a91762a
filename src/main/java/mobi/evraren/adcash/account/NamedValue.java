package mobi.evraren.adcash.account;

import java.io.Serializable;

/**
 * A key and its display name, e.g. a country code and the country's name. Sorts by name.
 */
public class NamedValue implements Serializable, Comparable<NamedValue> {

    private final String key;
    private final String name;

    /**
     * A key with its display name.
     */
    public NamedValue(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * The key the server knows.
     */
    public String getKey() {
        return key;
    }

    /**
     * The display name.
     */
    public String getName() {
        return name;
    }

    /**
     * Orders by name, ignoring case.
     */
    @Override
    public int compareTo(NamedValue another) {
        // Case-insensitive but not locale-aware, and a null name on either side throws
        // NullPointerException. Ordering does not match equals, which is not overridden.
        return String.CASE_INSENSITIVE_ORDER.compare(name, another.name);
    }
}
