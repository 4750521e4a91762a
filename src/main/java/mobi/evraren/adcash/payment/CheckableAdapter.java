/*
 * Base for filterable list adapters with bulk check and uncheck. It keeps a set of
 * SelectionListener callbacks that subclasses fire through notifyListeners when an item's
 * selection changes.
 */
package mobi.evraren.adcash.payment;

import android.widget.BaseAdapter;
import android.widget.Filterable;

import java.util.HashSet;
import java.util.Set;

public abstract class CheckableAdapter extends BaseAdapter implements Filterable {

    /**
     * A HashSet, so adding the same listener twice registers it once, and the call order is not
     * fixed.
     */
    private final Set<SelectionListener> listeners = new HashSet<>();

    public void addListener(final SelectionListener listener) {
        listeners.add(listener);
    }

    public abstract boolean checkAll();

    public abstract boolean uncheckAll();

    protected void notifyListeners() {
        for (SelectionListener listener : listeners) {
            listener.onSelectionChanged();
        }
    }

    public void removeListener(final SelectionListener listener) {
        listeners.remove(listener);
    }

}
