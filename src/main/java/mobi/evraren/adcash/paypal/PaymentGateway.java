package mobi.evraren.adcash.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

/**
 * Deposits through PayPal: the PayPal service runs between start and stop, and a payment opens
 * PayPal's payment screen, whose result comes back to the launching fragment under request code
 * 100 (see PaymentMethodsFragment.onActivityResult).
 */
public class PaymentGateway {

    /**
     * Starts the PayPal service.
     */
    public void start(Context context) {
        // The service keeps running until stop is called, so every start needs a matching stop.
        context.startService(new Intent(context, PayPalService.class));
    }

    /**
     * Stops the PayPal service.
     */
    public void stop(Context context) {
        context.stopService(new Intent(context, PayPalService.class));
    }

    /**
     * Opens the PayPal payment screen for a sale of the amount; the payment ID from the server
     * goes with the payment as its custom field.
     */
    public void startPayment(Activity activity, Fragment launcher, String paymentId, BigDecimal amount,
                             String currencyCode, String description) {
        // A sale settles the payment at once. custom attaches the server's payment ID to the
        // PayPal payment.
        PayPalPayment payment = new PayPalPayment(amount, currencyCode, description,
                PayPalPayment.PAYMENT_INTENT_SALE).custom(paymentId);
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        // Launched from the fragment rather than the activity, so the result reaches the
        // fragment's onActivityResult. The code 100 must equal the one checked there.
        launcher.startActivityForResult(intent, 100);
    }
}
