package mobi.evraren.adcash.account;

/**
 * The signed-in account as stored between runs: its id, its type and its session token.
 */
public class AccountRef {

    /**
     * All fields are final, so a new session token needs a new AccountRef.
     */
    private final long id;
    private final AccountType type;
    private final String sessionId;

    /**
     * @param sessionId the session token
     */
    public AccountRef(long id, AccountType type, String sessionId) {
        this.id = id;
        this.type = type;
        this.sessionId = sessionId;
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
    public String getSessionId() {
        return sessionId;
    }
}
