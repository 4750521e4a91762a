package mobi.evraren.adcash.core;

import android.content.Context;

/**
 * The base abstract class for managers, which dispatch and control events
 */
public abstract class BaseModule {

    /**
     * Drops what the manager has cached for the signed-in user; managers with a cache override it.
     */
    public void clearCache(Context context) {
    }
}
