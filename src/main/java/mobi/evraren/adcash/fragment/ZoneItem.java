/*
 * Serializable pair of a Zone and a mutable selected flag. The Zone must also be serializable for
 * an item to be written into a bundle or intent.
 */
package mobi.evraren.adcash.fragment;

import java.io.Serializable;

import mobi.evraren.adcash.account.Zone;

public class ZoneItem implements Serializable {

    private final Zone zone;
    private boolean selected;

    public ZoneItem(Zone zone, boolean selected) {
        this.zone = zone;
        this.selected = selected;
    }

    public Zone getZone() {
        return zone;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

}
