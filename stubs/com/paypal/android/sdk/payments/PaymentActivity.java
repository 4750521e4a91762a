/*
 * Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments), which no package registry
 * serves. Only what the app's paypal.PaymentGateway and payment screen use. No money moves: the
 * payment screen answers at once, with no confirmation unless a test has called
 * PayPalService.setConfirming(true).
 */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The payment screen. It shows nothing and finishes at once: RESULT_OK with a PaymentConfirmation
 * under EXTRA_RESULT_CONFIRMATION when PayPalService confirms, otherwise RESULT_CANCELED with no
 * data.
 */
public class PaymentActivity extends Activity {

    /**
     * Extra holding the PayPalPayment to pay.
     */
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";

    /**
     * Result extra holding the PaymentConfirmation.
     */
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is shown; the SDK's screen asks the user to pay.
        if (PayPalService.isConfirming()) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
