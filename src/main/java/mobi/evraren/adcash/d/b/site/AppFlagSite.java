package mobi.evraren.adcash.d.b.site;

import com.google.gson.annotations.SerializedName;

/**
 * Application site class containing isapp flag.
 *
 */
public class AppFlagSite extends Site {

    /**
     * Sent as an integer rather than a JSON boolean, so it is stored as int and turned into a
     * boolean by isApp.
     */
    @SerializedName("is_app")
    private int app;


    /**
     * Returns {@property app} flag.
     *
     * @return If the site is application or not.
     */
    public boolean isApp() {
        // Any non-zero value of "is_app" counts as true; a missing key leaves zero and reads as
        // false.
        return this.app != 0;
    }
}
