/*
 * Holds the advertiser and publisher balances as floats; each is 0 if its key is missing.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class BalanceResponse extends ApiResponse {
    @SerializedName("advertiser")
    private float advertiser;
    @SerializedName("publisher")
    private float publisher;

    public float getAdvertiser() {
        return advertiser;
    }

    public float getPublisher() {
        return publisher;
    }
}
