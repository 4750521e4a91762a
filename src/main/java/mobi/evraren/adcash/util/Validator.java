package mobi.evraren.adcash.util;

/**
 * Check of the account a payout goes to (an e-mail address or a purse number).
 */
public final class Validator {

    private Validator() {
    }

    /**
     * True for a non-empty value without white space.
     */
    public static boolean isValidAccount(String account) {
        // Any white space makes the account invalid, even a single trailing space.
        return account != null && !account.isEmpty() && !account.matches(".*\\s.*");
    }
}
