package mobi.evraren.adcash.payment;

/**
 * Interface definition for a callback to be invoked when selection set state is changed.
 */
public interface SelectionListener {

    /**
     * Selection set is changed.
     */
    void onSelectionChanged();

}
