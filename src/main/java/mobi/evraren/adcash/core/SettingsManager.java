/*
 * Turns a loaded string map into a sorted list of NamedValue pairs and posts it as a filled
 * AccountList; a failure instead posts an empty AccountList. Nothing is cached, so reset has
 * nothing to clear.
 */
package mobi.evraren.adcash.core;

import android.content.Context;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import mobi.evraren.adcash.account.NamedValue;
import mobi.evraren.adcash.api.model.StringMapResponse;
import mobi.evraren.adcash.core.types.AccountList;

public class SettingsManager extends BaseModule {

    private final Bus bus;

    public SettingsManager(Bus bus) {
        this.bus = bus;
    }

    public void onCountriesFailed() {
        // An empty AccountList acts as the request; the filled one comes from onCountriesLoaded.
        bus.post(new AccountList());
    }

    public void reset(Context context) {

    }

    public void onCountriesLoaded(StringMapResponse data) {
        HashMap<String, String> items = data.getData();
        // A null map returns without posting anything.
        if (items != null) {
            ArrayList<NamedValue> result = new ArrayList<NamedValue>();
            for (String key : items.keySet()) {
                String value = items.get(key);
                result.add(new NamedValue(key, value));
            }
            // Sorted by NamedValue's natural ordering, so the result does not depend on HashMap
            // iteration order.
            Collections.sort(result);
            bus.post(new AccountList(true, result));
        }
    }
}
