package mobi.evraren.adcash.core.types;

/**
 * Wraps a retry count with no bound or sign check.
 */
public class RetryCount {

    private final int count;

    public RetryCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
