/*
 * One country with a mutable selected flag, Serializable so that lists of it can go into Bundle
 * arguments and Intent extras. Writing it also requires the NamedValue field to be serializable,
 * or serialization fails.
 */
package mobi.evraren.adcash.fragment;

import java.io.Serializable;

import mobi.evraren.adcash.account.NamedValue;

public class CountryItem implements Serializable {
    private final NamedValue country;
    private boolean selected;

    public CountryItem(NamedValue country, boolean selected) {
        this.country = country;
        this.selected = selected;
    }

    public NamedValue getCountry() {
        return country;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
