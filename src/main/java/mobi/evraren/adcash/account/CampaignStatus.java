package mobi.evraren.adcash.account;

import com.adcash.adcashapp.R;

/**
 * Status of an advertiser campaign. UNKNOWN, ARCHIVED and DELETED are never offered in the
 * status filter.
 */
public enum CampaignStatus {
    ACTIVE(R.string.campaign_status_active),
    PENDING(R.string.campaign_status_pending),
    PAUSED(R.string.campaign_status_paused),
    ARCHIVED(R.string.campaign_status_archived),
    DELETED(R.string.campaign_status_deleted),
    /**
     * A server value "unknown" also maps here.
     */
    UNKNOWN(R.string.campaign_status_unknown);

    private final int labelResId;

    CampaignStatus(int labelResId) {
        this.labelResId = labelResId;
    }

    /**
     * The status the server names, e.g. "active"; UNKNOWN for a null or unknown name.
     */
    public static CampaignStatus fromName(String name) {
        // Matching is by constant name ignoring case, so renaming a constant changes the server
        // value it matches. A null name matches none.
        for (CampaignStatus status : values()) {
            if (status.name().equalsIgnoreCase(name)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * String resource of the label shown for this status.
     */
    public int getLabelResId() {
        return labelResId;
    }
}
