/*
 * Stores an electronic payout method and its address as an immutable, Serializable pair.
 */
package mobi.evraren.adcash.core.types;

import java.io.Serializable;

public class SavedAccount implements Serializable {

    private final ElectronicPayoutMethod method;

    private final String address;

    /**
     * Neither argument is checked, so method or address may be null.
     */
    public SavedAccount(ElectronicPayoutMethod method, String address) {
        this.method = method;
        this.address = address;
    }

    public ElectronicPayoutMethod getMethod() {
        return method;
    }

    public String getAddress() {
        return address;
    }

}
