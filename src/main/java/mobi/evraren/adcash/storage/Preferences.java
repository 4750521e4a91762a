package mobi.evraren.adcash.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import mobi.evraren.adcash.account.AccountRef;
import mobi.evraren.adcash.account.AccountType;

/**
 * What the app keeps between runs: the signed-in account (when the user asks for that) and the
 * push token.
 */
public final class Preferences {

    /**
     * The file name comes from the package. Renaming the package points to a new, empty file, and
     * stored accounts and tokens are lost.
     */
    private static final String NAME = Preferences.class.getPackage().getName() + ".PREFERENCES";

    private static final String KEY_PERSIST = "persist";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String KEY_ACCOUNT_TYPE = "account_type";
    /**
     * The session token is stored under "account_name". Changing this string orphans tokens that
     * are already saved.
     */
    private static final String KEY_SESSION_ID = "account_name";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_PUSH_TOKEN_VERSION = "push_token_version";

    private Preferences() {
    }

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives 0 when the app's own package can't be found. A token then matches only one that was
     * also stored under 0.
     */
    private static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Whether the signed-in account is to be kept between runs.
     */
    public static boolean isPersistEnabled(Context context) {
        return get(context).getBoolean(KEY_PERSIST, false);
    }

    /**
     * Sets whether the signed-in account is to be kept between runs.
     */
    public static void setPersistEnabled(Context context, boolean persistEnabled) {
        get(context).edit().putBoolean(KEY_PERSIST, persistEnabled).apply();
    }

    /**
     * Id of the stored account, Long.MIN_VALUE when none is stored.
     */
    public static long getAccountId(Context context) {
        return get(context).getLong(KEY_ACCOUNT_ID, Long.MIN_VALUE);
    }

    /**
     * Type of the stored account, UNKNOWN when none is stored.
     */
    public static AccountType getAccountType(Context context) {
        int ordinal = get(context).getInt(KEY_ACCOUNT_TYPE, AccountType.UNKNOWN.ordinal());
        // Stored as an ordinal, so reordering or inserting AccountType constants changes what
        // saved values mean. Out-of-range ordinals fall back to UNKNOWN instead of throwing.
        return ordinal >= 0 && ordinal < AccountType.values().length ? AccountType.values()[ordinal] : AccountType.UNKNOWN;
    }

    /**
     * Session token of the stored account, null when none is stored.
     */
    public static String getSessionId(Context context) {
        return get(context).getString(KEY_SESSION_ID, null);
    }

    /**
     * Stores the account's id, type and session token.
     */
    public static void saveAccount(Context context, AccountRef account) {
        get(context).edit()
                .putLong(KEY_ACCOUNT_ID, account.getId())
                .putInt(KEY_ACCOUNT_TYPE, account.getType().ordinal())
                .putString(KEY_SESSION_ID, account.getSessionId())
                .apply();
    }

    /**
     * Removes the stored account; the persist flag stays.
     */
    public static void clearAccount(Context context) {
        get(context).edit().remove(KEY_ACCOUNT_ID).remove(KEY_ACCOUNT_TYPE).remove(KEY_SESSION_ID).apply();
    }

    /**
     * Stores the push token under the app's current version.
     */
    public static void savePushToken(Context context, String token) {
        get(context).edit()
                .putString(KEY_PUSH_TOKEN, token)
                .putInt(KEY_PUSH_TOKEN_VERSION, getAppVersion(context))
                .apply();
    }

    /**
     * The stored push token (second, null when none) and whether it is valid (first): non-empty
     * and stored by this version of the app.
     */
    public static Pair<Boolean, String> getPushToken(Context context) {
        SharedPreferences preferences = get(context);
        String token = preferences.getString(KEY_PUSH_TOKEN, null);
        // The version check makes a token saved by another build invalid after an update. The
        // default Integer.MIN_VALUE keeps a token saved without a version from matching.
        boolean valid = !TextUtils.isEmpty(token)
                && preferences.getInt(KEY_PUSH_TOKEN_VERSION, Integer.MIN_VALUE) == getAppVersion(context);
        return new Pair<Boolean, String>(valid, token);
    }

    /**
     * Removes the stored push token.
     */
    public static void clearPushToken(Context context) {
        get(context).edit().remove(KEY_PUSH_TOKEN).remove(KEY_PUSH_TOKEN_VERSION).apply();
    }
}
