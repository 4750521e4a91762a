/*
 * Holds ad units keyed by id, read through getZones, together with the error fields from
 * ApiResponse. Its public setters let other code fill the reply in directly.
 */
package mobi.evraren.adcash.api.model;

import java.util.HashMap;

public class AdUnitsResponse extends ApiResponse {
    private HashMap<Long, AdUnit> items;

    /**
     * Returns the stored map itself, which may be null if it was never set.
     */
    public HashMap<Long, AdUnit> getZones() {
        return items;
    }

    public void setItems(HashMap<Long, AdUnit> items) {
        this.items = items;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
