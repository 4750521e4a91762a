/*
 * Carries the advertiser id returned by the API, with the error fields from ApiResponse; the id is
 * 0 if the key is absent.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class AdvertiserResponse extends ApiResponse {
    @SerializedName("advertiser_id")
    private long advertiserId;

    public long getAdvertiserId() {
        return advertiserId;
    }
}
