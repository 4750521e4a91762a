package mobi.evraren.adcash.core.types;

import java.math.BigDecimal;

/**
 * The amount entered in an amount dialog, with the account and the request code the dialog was
 * opened for.
 */
public class AmountChangeEvent {

    /**
     * The account the amount belongs to, fixed when the dialog opened.
     */
    private final long userId;

    private final int requestCode;

    /**
     * BigDecimal keeps the entered digits exactly. A float or double could round an amount such as
     * 0.10.
     */
    private final BigDecimal amount;

    /**
     * The request code is the code the dialog was opened with.
     */
    public AmountChangeEvent(long userId, int requestCode, BigDecimal amount) {
        this.userId = userId;
        this.requestCode = requestCode;
        this.amount = amount;
    }

    /**
     * The account the dialog was opened for.
     */
    public long getUserId() {
        return userId;
    }

    /**
     * The code the dialog was opened with; it tells the subscriber what the amount is for.
     */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * The amount as entered.
     */
    public BigDecimal getAmount() {
        return amount;
    }

}
