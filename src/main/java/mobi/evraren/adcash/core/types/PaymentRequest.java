package mobi.evraren.adcash.core.types;

import java.math.BigDecimal;
import mobi.evraren.adcash.account.CurrencyCode;

/**
 * The public constructor chosen fixes closed: the one taking a note sets it true, the one without
 * sets false and note null.
 */
public class PaymentRequest extends BaseResponse {

    private final int accountId;

    /**
     * Kept alongside value, but amountMicros has no getter here, so it is only readable inside
     * this class.
     */
    private final long amountMicros;

    private final String note;

    private final BigDecimal value;

    private final CurrencyCode method;

    public PaymentRequest(int accountId, long amountMicros,
                          String note, BigDecimal value, CurrencyCode method) {
        // Passing a null note through this constructor still yields closed true; closed follows
        // the constructor, not the note.
        this(true, accountId, amountMicros, note, value, method);
    }

    public PaymentRequest(int accountId, long amountMicros,
                          BigDecimal value, CurrencyCode method) {
        this(false, accountId, amountMicros, null, value, method);
    }

    /**
     * Private so closed can only be set through the two public constructors above.
     */
    private PaymentRequest(boolean closed, int accountId, long amountMicros,
                          String note, BigDecimal value, CurrencyCode method) {
        super(closed);
        this.accountId = accountId;
        this.amountMicros = amountMicros;
        this.note = note;
        this.value = value;
        this.method = method;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getNote() {
        return note;
    }

    public BigDecimal getValue() {
        return value;
    }

    public CurrencyCode getMethod() {
        return method;
    }

}
