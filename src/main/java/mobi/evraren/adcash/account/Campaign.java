package mobi.evraren.adcash.account;

/**
 * An advertiser campaign, as the campaigns list shows it.
 */
public class Campaign {

    private final long id;
    private final String name;
    private final CampaignStatus status;

    /**
     * Keeps the id, name and status; the logo, creative count and types are not shown.
     */
    public Campaign(long id, String name, String status, String logo, int countCreatives, String[] types) {
        this.id = id;
        this.name = name;
        // A null or unrecognised status name becomes UNKNOWN instead of failing, so the campaign
        // still lists.
        this.status = CampaignStatus.fromName(status);
    }

    /**
     * Campaign id.
     */
    public long getId() {
        return id;
    }

    /**
     * Campaign name.
     */
    public String getName() {
        return name;
    }

    /**
     * Status; UNKNOWN for a status name the app does not know.
     */
    public CampaignStatus getStatus() {
        return status;
    }
}
