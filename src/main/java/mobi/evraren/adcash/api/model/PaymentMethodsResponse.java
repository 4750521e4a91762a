/*
 * Holds payment methods keyed by id together with the error fields. All of them are set through
 * setters, and getPaymentMethods returns the same map.
 */
package mobi.evraren.adcash.api.model;

import java.util.HashMap;

public class PaymentMethodsResponse extends ApiResponse {
    private HashMap<Long, PaymentMethod> paymentMethods;

    public HashMap<Long, PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(HashMap<Long, PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
