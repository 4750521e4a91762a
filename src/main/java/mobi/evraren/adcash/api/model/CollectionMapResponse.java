/*
 * Holds AppFlagSite items keyed by id, read through getSites, together with the error fields. The
 * public setters let other code build the reply directly.
 */
package mobi.evraren.adcash.api.model;

import java.util.HashMap;

import mobi.evraren.adcash.d.b.site.AppFlagSite;

public class CollectionMapResponse extends ApiResponse {
    private HashMap<Long, AppFlagSite> items;

    /**
     * Returns the items map itself, which is null until setItems is called or the field is filled.
     */
    public HashMap<Long, AppFlagSite> getSites() {
        return items;
    }

    public void setItems(HashMap<Long, AppFlagSite> items) {
        this.items = items;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
