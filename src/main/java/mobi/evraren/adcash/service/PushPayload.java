/*
 * Gson target for push JSON; an absent id stays 0, meaning unset.
 */
package mobi.evraren.adcash.service;

import com.google.gson.annotations.SerializedName;

class PushPayload {
    @SerializedName("publisher_id") long publisherId;
    @SerializedName("advertiser_id") long advertiserId;

    private PushPayload() {}
}
