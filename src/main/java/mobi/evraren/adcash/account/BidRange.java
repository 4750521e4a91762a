package mobi.evraren.adcash.account;

import java.math.BigDecimal;

/**
 * Limits of a deposit gateway. Only the minimum amount is used.
 */
public class BidRange {

    private final BigDecimal min;

    /**
     * @param min minimum amount as a decimal string; an empty one means no minimum
     */
    public BidRange(String title, String image, String service, String method, String storageName, String min,
                    String max) {
        // Null also means no minimum. A non-numeric string throws NumberFormatException here.
        this.min = (min == null || min.isEmpty()) ? BigDecimal.ZERO : new BigDecimal(min);
    }

    /**
     * Minimum amount.
     */
    public BigDecimal getMin() {
        return min;
    }
}
