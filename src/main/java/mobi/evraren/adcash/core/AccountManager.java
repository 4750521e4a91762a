/*
 * Holds the signed-in account in memory and mirrors it to Preferences when persistence is enabled.
 * The constructor restores an account saved earlier, and login results then set or clear it.
 * Outcomes are announced on the shared bus as ConfirmAck for login success or failure, or as
 * PayoutConfig for session expiry.
 */
package mobi.evraren.adcash.core;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.otto.Bus;

import mobi.evraren.adcash.account.AccountRef;
import mobi.evraren.adcash.account.AccountType;
import mobi.evraren.adcash.core.types.ConfirmAck;
import mobi.evraren.adcash.core.types.PayoutConfig;
import mobi.evraren.adcash.storage.Preferences;

public class AccountManager extends BaseModule {

    private final Bus bus;

    /**
     * Read from Preferences at construction. It decides only whether later logins are saved; it
     * neither saves nor drops the current account.
     */
    private boolean persistEnabled;

    private AccountRef account;

    protected AccountManager(Bus bus, Context context) {
        this.bus = bus;
        account = loadStoredAccount(context);
        persistEnabled = Preferences.isPersistEnabled(context);
    }

    public String getSessionId() {
        return (account != null) ? account.getSessionId() : null;
    }

    /**
     * Compares the integer with each constant's ordinal, so callers must send the ordinal itself.
     * Any other number, such as a negative one, yields UNKNOWN.
     */
    private AccountType toAccountType(int intAccountType) {
        if (intAccountType == AccountType.PUBLISHER.ordinal()) {
            return AccountType.PUBLISHER;
        } else if (intAccountType == AccountType.ADVERTISER.ordinal()) {
            return AccountType.ADVERTISER;
        } else if (intAccountType == AccountType.BOTH.ordinal()) {
            return AccountType.BOTH;
        } else {
            return AccountType.UNKNOWN;
        }
    }

    /**
     * Restores an account only when all three stored parts pass: an id other than Long.MIN_VALUE,
     * a type other than UNKNOWN and a non-empty session id. Failing any check returns null, and
     * getSessionId then returns null too.
     */
    private AccountRef loadStoredAccount(Context context) {
        AccountRef account = null;
        long id = Preferences.getAccountId(context);
        if (id != Long.MIN_VALUE) {
            AccountType type = Preferences.getAccountType(context);
            if (type != AccountType.UNKNOWN) {
                String sessionId = Preferences.getSessionId(context);
                if (!TextUtils.isEmpty(sessionId)) {
                    account = new AccountRef(id, type, sessionId);
                }
            }
        }
        return account;
    }

    /**
     * Removes the stored account and posts a logout event
     */
    public void onLoginFailed(Context context) {
        clearStoredAccount(context);
        bus.post(new ConfirmAck(false));
    }

    /**
     * Stores the account, persisting it if enabled, and posts a login event
     */
    public void onLoggedIn(Context context, long id, int intAccountType, String sessionId) {
        // The in-memory account is replaced even with persistence off; such a login is not
        // restored by loadStoredAccount on the next construction.
        account = new AccountRef(id, toAccountType(intAccountType), sessionId);
        if (persistEnabled) {
            Preferences.saveAccount(context, account);
        }
        bus.post(new ConfirmAck(true));
    }

    public void setPersistEnabled(Context context, boolean persistEnabled) {
        this.persistEnabled = persistEnabled;
        Preferences.setPersistEnabled(context, persistEnabled);
    }

    /**
     * Clears stored account data
     */
    public void onSessionExpired(Context context) {
        clearStoredAccount(context);
        // Expiry announces itself with PayoutConfig, not ConfirmAck.
        bus.post(new PayoutConfig());
    }

    /**
     * Clears stored account data
     */
    public void resetAccount(Context context) {
        // Posts no event, unlike the other clearing paths.
        clearStoredAccount(context);
    }

    /**
     * Deletes the reference on the existing stored account
     */
    private void clearStoredAccount(Context context) {
        Preferences.clearAccount(context);
        account = null;
    }
}
