package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * One campaign as read from JSON: id, name, status text, logo, number of creatives and a list of
 * types.
 */
public class Campaign {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private String status;
    @SerializedName("logo")
    private String logo;
    /**
     * This count comes from the reply itself, not from a list of creatives held here.
     */
    @SerializedName("count_creatives")
    private int countCreatives;
    /**
     * The JSON key "type" holds an array, so it maps to a String array; it is null if the key is
     * absent.
     */
    @SerializedName("type")
    private String[] types;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getLogo() {
        return logo;
    }

    public int getCountCreatives() {
        return countCreatives;
    }

    public String[] getTypes() {
        return types;
    }
}
