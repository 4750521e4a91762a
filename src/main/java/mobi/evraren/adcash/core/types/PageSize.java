package mobi.evraren.adcash.core.types;

/**
 * Wraps a page size as given; zero or negative values are kept unchanged.
 */
public class PageSize {

    private final int size;

    public PageSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

}
