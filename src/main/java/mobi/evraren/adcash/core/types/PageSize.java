package mobi.evraren.adcash.core.types;

/**
 * The key of the overflow menu item that was tapped.
 */
public class PageSize {

    private final int itemKey;

    public PageSize(int itemKey) {
        this.itemKey = itemKey;
    }

    public int getItemKey() {
        return itemKey;
    }

}
