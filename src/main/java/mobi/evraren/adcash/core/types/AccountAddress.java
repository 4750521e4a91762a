package mobi.evraren.adcash.core.types;

/**
 * The text typed into the search field, with no null check.
 */
public class AccountAddress {

    private final String query;

    public AccountAddress(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

}
