/*
 * Common row type; getType selects the row's adapter view type.
 */
package mobi.evraren.adcash.drawer.item;

public interface DrawerItem<T extends DrawerItem> extends Comparable<T> {

    ItemType getType();

}
