package mobi.evraren.adcash.d.b.site;

import com.google.gson.annotations.SerializedName;

/**
 * Placement with a platform.
 *
 */
public class PlatformSite extends Site {

    /**
     * Read from the JSON key "platform"; stays null when the response has no such key, since
     * nothing here sets a default.
     */
    @SerializedName("platform")
    private String platform;


    /**
     * Returns {@property platform} property.
     *
     * @return The platform of the placement.
     */
    public String getPlatform() {
        return this.platform;
    }
}
