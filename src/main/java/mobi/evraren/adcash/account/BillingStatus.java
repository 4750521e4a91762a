package mobi.evraren.adcash.account;

import com.adcash.adcashapp.R;

/**
 * Automatic billing status of a publisher account.
 */
public enum BillingStatus {
    /**
     * Renaming ENABLED changes which server value counts as enabled.
     */
    ENABLED(R.color.dot_color_green, R.string.billing_status_enabled),
    DISABLED(R.color.text_secondary, R.string.billing_status_disabled);

    private final int colorResId;
    private final int labelResId;

    BillingStatus(int colorResId, int labelResId) {
        this.colorResId = colorResId;
        this.labelResId = labelResId;
    }

    /**
     * ENABLED when the server sends "enabled" (any case), DISABLED otherwise.
     */
    public static BillingStatus fromName(String name) {
        // Null, empty or any other name gives DISABLED, e.g. "Enabled" gives ENABLED and "paused"
        // gives DISABLED.
        return ENABLED.name().equalsIgnoreCase(name) ? ENABLED : DISABLED;
    }

    /**
     * Colour resource of the status text.
     */
    public int getColorResId() {
        return colorResId;
    }

    /**
     * String resource of the status text.
     */
    public int getLabelResId() {
        return labelResId;
    }
}
