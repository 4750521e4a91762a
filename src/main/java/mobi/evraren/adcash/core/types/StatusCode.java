package mobi.evraren.adcash.core.types;

/**
 * The id of the drawer menu item that was tapped.
 */
public class StatusCode {

    private final int menuId;

    public StatusCode(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuId() {
        return menuId;
    }

}
