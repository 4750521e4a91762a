package mobi.evraren.adcash.core.types;

/**
 * Wraps an address string with no format or null check.
 */
public class AccountAddress {

    private final String address;

    public AccountAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

}
