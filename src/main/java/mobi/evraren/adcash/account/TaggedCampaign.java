package mobi.evraren.adcash.account;

/**
 * A publisher app: a site with a platform.
 */
public class TaggedCampaign extends FlaggedCampaign {

    /**
     * The same values as a site, with the app's platform (not shown) instead of the app flag.
     */
    public TaggedCampaign(long id, String name, String url, String cleanUrl, boolean premium, int theme, String status,
                          int allowManySu, String themeName, int[] trafficTypes, int[] blacklistTheme, String platform) {
        // isApp is always true here and the platform is dropped, so only the subclass type marks
        // an app.
        super(id, name, url, cleanUrl, premium, theme, status, allowManySu, themeName, trafficTypes, blacklistTheme,
              true);
    }
}
