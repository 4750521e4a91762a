package mobi.evraren.adcash.d.b.site;

import com.google.gson.annotations.SerializedName;

/**
 * Statistics for a site.
 *
 */
public class Statistics {

    /**
     * Counts are read as long so large totals do not overflow; a missing key leaves zero.
     */
    @SerializedName("impressions")
    private long impressions;

    @SerializedName("clicks")
    private long clicks;

    @SerializedName("leads")
    private long leads;

    /**
     * Money and rate values are kept as the strings the server sends, so no rounding or number
     * format is applied here.
     */
    @SerializedName("earnings")
    private String earnings;

    @SerializedName("income")
    private String income;

    /**
     * A string, like earnings and ecpm; any caller that needs a number must parse it itself.
     */
    @SerializedName("ctr")
    private String ctr;

    @SerializedName("ecpm")
    private String ecpm;


    /**
     * Returns {@property impressions} property.
     *
     * @return The number of impressions made on the site.
     */
    public long getImpressions() {
        return this.impressions;
    }

    /**
     * Returns {@property clicks} property.
     *
     * @return The number of clicks made on the site.
     */
    public long getClicks() {
        return this.clicks;
    }

    /**
     * Returns {@property leads} property.
     *
     * @return The number of leads on the site.
     */
    public long getLeads() {
        return this.leads;
    }

    /**
     * Returns {@property earnings} property.
     *
     * @return Total earnings of the site.
     */
    public String getEarnings() {
        return this.earnings;
    }

    /**
     * Returns {@property income} property.
     *
     * @return Total income of the site.
     */
    public String getIncome() {
        return this.income;
    }

    /**
     * Returns {@property ctr} property.
     *
     * @return Click-through rate on the site.
     */
    public String getCtr() {
        return this.ctr;
    }

    /**
     * Returns {@property ecpm} property.
     *
     * @return The eCPM for the site.
     */
    public String getEcpm() {
        return this.ecpm;
    }
}
