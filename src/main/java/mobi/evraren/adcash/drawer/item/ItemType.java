package mobi.evraren.adcash.drawer.item;

/**
 * Ordinals are used as adapter view types, so buildViewHolder and getItemViewType depend on this
 * order.
 */
public enum ItemType {
    HEADER,
    MENU,
    ACCOUNT,
    LABEL
}
