package mobi.evraren.adcash.api.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form fields that name an e-wallet payout method and its address.
 */
public class PaymentMethodFactory {

    /**
     * Each call returns a new map, so a caller can add to it without touching another payout's
     * fields. Its keys become form fields of PaymentApi.withdraw, sent next to "amount".
     */
    private static Map<String, String> params(String method, String address) {
        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        params.put("address", address);
        return params;
    }

    /**
     * Fields for a PayPal payout.
     */
    public static Map<String, String> paypalParams(String address) {
        return params("paypal", address);
    }

    /**
     * Fields for a Skrill payout.
     */
    public static Map<String, String> skrillParams(String address) {
        return params("skrill", address);
    }

    /**
     * Fields for a WebMoney payout.
     */
    public static Map<String, String> webmoneyParams(String address) {
        return params("webmoney", address);
    }

    /**
     * Fields for a Payoneer payout.
     */
    public static Map<String, String> payoneerParams(String address) {
        return params("payoneer", address);
    }

}
