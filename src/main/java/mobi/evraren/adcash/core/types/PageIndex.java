package mobi.evraren.adcash.core.types;

/**
 * Wraps one immutable int index; no range check is made.
 */
public class PageIndex {

    private final int index;

    public PageIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
