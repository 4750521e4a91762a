package mobi.evraren.adcash.core.types;

/**
 * Pairs a chosen PaymentMethod with the success flag inherited from BaseResponse.
 */
public class PaymentMethodRequest extends BaseResponse {

    private final PaymentMethod method;

    public PaymentMethodRequest(boolean success, PaymentMethod method) {
        super(success);
        this.method = method;
    }

}
