/*
 * Holds PlatformSite items keyed by id, read through getApps, together with the error fields. The
 * setters let other code build the reply directly.
 */
package mobi.evraren.adcash.api.model;

import java.util.HashMap;

import mobi.evraren.adcash.d.b.site.PlatformSite;

public class ItemMapResponse extends ApiResponse {
    private HashMap<Long, PlatformSite> items;

    public HashMap<Long, PlatformSite> getApps() {
        return items;
    }

    public void setItems(HashMap<Long, PlatformSite> items) {
        this.items = items;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
