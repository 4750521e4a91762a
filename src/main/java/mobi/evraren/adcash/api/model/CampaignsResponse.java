/*
 * Holds campaigns keyed by id together with the error fields. The setters let other code fill both
 * in, and getCampaigns returns the same map that was set.
 */
package mobi.evraren.adcash.api.model;

import java.util.Map;

public class CampaignsResponse extends ApiResponse {

    private Map<Long, Campaign> campaigns;

    public Map<Long, Campaign> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(Map<Long, Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
