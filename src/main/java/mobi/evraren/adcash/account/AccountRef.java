package mobi.evraren.adcash.account;

/**
 * The signed-in account as stored between runs: its id, its type and its session token (the
 * name).
 */
public class AccountRef {

    private final long id;
    private final AccountType type;
    private final String name;

    /**
     * @param name the session token
     */
    public AccountRef(long id, AccountType type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    /**
     * Account id.
     */
    public long getId() {
        return id;
    }

    /**
     * Account type.
     */
    public AccountType getType() {
        return type;
    }

    /**
     * Session token.
     */
    public String getName() {
        return name;
    }
}
