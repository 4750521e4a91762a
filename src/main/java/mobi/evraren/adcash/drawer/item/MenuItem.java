/*
 * Immutable menu row. On click, id is posted as a StatusCode; an iconRes of 0 means no icon, and
 * topDivider shows the divider above the row. compareTo treats all items as equal.
 */
package mobi.evraren.adcash.drawer.item;

public class MenuItem implements DrawerItem<DrawerItem> {
    private final int id;
    private final int iconRes;
    private final String label;
    private final boolean topDivider;

    public MenuItem(int id, int iconRes, String label, boolean topDivider) {
        this.id = id;
        this.iconRes = iconRes;
        this.label = label;
        this.topDivider = topDivider;
    }

    @Override
    public int compareTo(DrawerItem another) {
        return 0;
    }

    @Override
    public ItemType getType() {
        return ItemType.MENU;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public boolean hasTopDivider() {
        return topDivider;
    }
}
