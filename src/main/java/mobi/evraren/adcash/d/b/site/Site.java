package mobi.evraren.adcash.d.b.site;

import com.google.gson.annotations.SerializedName;

/**
 * Base class for placements
 */
public class Site {

    /**
     * All fields are filled by Gson from the keys named in the annotations; a missing key leaves
     * the Java default (0, false or null).
     */
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    @SerializedName("clean_url")
    private String cleanUrl;

    /**
     * Unlike "is_app" in AppFlagSite, this key is read directly as a JSON boolean.
     */
    @SerializedName("premium")
    private boolean premium;

    @SerializedName("theme")
    private int theme;

    @SerializedName("status")
    private String status;

    /**
     * Kept as the raw integer from the server; no meaning is given to its values here.
     */
    @SerializedName("allow_many_su")
    private int allowManySu;

    @SerializedName("theme_name")
    private String themeName;

    /**
     * Null when the key is absent, not an empty array.
     */
    @SerializedName("traffic_types")
    private int[] trafficTypes;

    @SerializedName("blacklist_theme")
    private int[] blacklistTheme;

    /**
     * Returns {@property id} property.
     *
     * @return The id of the placement.
     */
    public long getId() {
        return this.id;
    }

    /**
     * Returns {@property name} property.
     *
     * @return The name of the placement.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns {@property url} property.
     *
     * @return The URL of the placement.
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * Returns {@property cleanUrl} property.
     *
     * @return The clean URL of the placement.
     */
    public String getCleanUrl() {
        return this.cleanUrl;
    }

    /**
     * Returns {@property premium} property.
     *
     * @return If the placement is premium or not.
     */
    public boolean isPremium() {
        return this.premium;
    }

    /**
     * Returns {@property theme} property.
     *
     * @return The theme of the placement.
     */
    public int getTheme() {
        return this.theme;
    }

    /**
     * Returns {@property status} property.
     *
     * @return The status of the placement.
     */
    public String getStatus() {
        return this.status;
    }

    /**
     * Returns {@property allow_many_su}
     * @return {@type int}
     *
     */
    public int getAllowManySu() {
        return allowManySu;
    }

    /**
     * Returns {@property theme_name} property.
     *
     * @return theme name for the placement.
     */
    public String getThemeName() {
        return this.themeName;
    }

    /**
     * Returns {@property traffic_types} property.
     *
     * @return Traffic type ids array.
     */
    public int[] getTrafficTypes() {
        // Returns the stored array itself, so changes made by the caller change this object.
        return this.trafficTypes;
    }

    /**
     * Returns {@property blacklist_theme} property.
     *
     * @return Blacklist theme ints array.
     */
    public int[] getBlacklistTheme() {
        // Returns the stored array itself, so changes made by the caller change this object.
        return this.blacklistTheme;
    }
}
