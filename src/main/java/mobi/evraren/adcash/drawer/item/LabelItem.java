/*
 * Section title row that the adapter inserts above an account group; compareTo returns 0 for every
 * argument.
 */
package mobi.evraren.adcash.drawer.item;

public class LabelItem implements DrawerItem<DrawerItem> {

    private final String title;

    public LabelItem(String title) {
        this.title = title;
    }

    @Override
    public int compareTo(DrawerItem another) {
        return 0;
    }

    @Override
    public ItemType getType() {
        return ItemType.LABEL;
    }

    public String getTitle() {
        return title;
    }
}
