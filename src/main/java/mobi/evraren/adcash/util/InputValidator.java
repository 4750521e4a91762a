package mobi.evraren.adcash.util;

/**
 * Checks of the login form's fields. Each check gives 0 for a valid value, else an error code.
 */
public final class InputValidator {

    /**
     * Error code: the value is missing or blank.
     */
    public static final int ERROR_EMPTY = 1;

    private InputValidator() {
    }

    /**
     * 0 when an account name is given, else {@link #ERROR_EMPTY}.
     */
    public static int validateLogin(String login) {
        // Trimmed, so a name of spaces only counts as empty.
        return (login == null || login.trim().isEmpty()) ? ERROR_EMPTY : 0;
    }

    /**
     * 0 when a password is given, else {@link #ERROR_EMPTY}.
     */
    public static int validatePassword(String password) {
        // Not trimmed, unlike the login, so a password of spaces only passes.
        return (password == null || password.isEmpty()) ? ERROR_EMPTY : 0;
    }
}
