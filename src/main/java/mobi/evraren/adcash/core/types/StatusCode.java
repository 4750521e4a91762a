package mobi.evraren.adcash.core.types;

/**
 * Wraps a status code with no range check.
 */
public class StatusCode {

    private final int code;

    public StatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
