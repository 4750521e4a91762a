package mobi.evraren.adcash.account;

/**
 * A publisher site (or app), as the sites list shows it.
 */
public class FlaggedCampaign {

    private final long id;
    private final String name;
    private final String url;

    /**
     * Keeps the id, name and url; the other values the server sends are not shown.
     */
    public FlaggedCampaign(long id, String name, String url, String cleanUrl, boolean premium, int theme, String status,
                           int allowManySu, String themeName, int[] trafficTypes, int[] blacklistTheme, boolean isApp) {
        // The isApp flag is not stored, so this object alone does not tell a site from an app.
        this.id = id;
        this.name = name;
        this.url = url;
    }

    /**
     * Site id.
     */
    public long getId() {
        return id;
    }

    /**
     * Site name.
     */
    public String getName() {
        return name;
    }

    /**
     * Site address.
     */
    public String getUrl() {
        return url;
    }
}
