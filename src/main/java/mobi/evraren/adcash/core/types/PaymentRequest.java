package mobi.evraren.adcash.core.types;

import java.math.BigDecimal;
import mobi.evraren.adcash.account.CurrencyCode;

/**
 * The public constructor chosen fixes success: the one taking a paymentId sets it true, the one
 * without sets false and paymentId null.
 */
public class PaymentRequest extends BaseResponse {

    private final int requestCode;

    /**
     * Kept alongside amount, but accountId has no getter here, so it is only readable inside
     * this class.
     */
    private final long accountId;

    private final String paymentId;

    private final BigDecimal amount;

    private final CurrencyCode currency;

    public PaymentRequest(int requestCode, long accountId,
                          String paymentId, BigDecimal amount, CurrencyCode currency) {
        // Passing a null paymentId through this constructor still yields success true; success
        // follows the constructor, not the paymentId.
        this(true, requestCode, accountId, paymentId, amount, currency);
    }

    public PaymentRequest(int requestCode, long accountId,
                          BigDecimal amount, CurrencyCode currency) {
        this(false, requestCode, accountId, null, amount, currency);
    }

    /**
     * Private so success can only be set through the two public constructors above.
     */
    private PaymentRequest(boolean success, int requestCode, long accountId,
                          String paymentId, BigDecimal amount, CurrencyCode currency) {
        super(success);
        this.requestCode = requestCode;
        this.accountId = accountId;
        this.paymentId = paymentId;
        this.amount = amount;
        this.currency = currency;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public CurrencyCode getCurrency() {
        return currency;
    }

}
