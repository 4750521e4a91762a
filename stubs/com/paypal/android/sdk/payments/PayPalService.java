/*
 * Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments), which no package registry
 * serves. Only what the app's paypal.PaymentGateway and payment screen use. No money moves: the
 * payment screen answers at once, with no confirmation unless a test has called
 * PayPalService.setConfirming(true).
 */
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The payment service the app starts and stops around its payment screen. It decides what
 * PaymentActivity answers: unpaid unless a test has set it to confirm.
 */
public class PayPalService extends Service {

    /**
     * This test switch is not in the SDK; it is volatile so reads on other threads see it.
     */
    private static volatile boolean confirming = false;

    /**
     * For tests only: true makes every later payment return a confirmation, false (the default)
     * makes it return none.
     */
    public static void setConfirming(boolean confirm) {
        confirming = confirm;
    }

    static boolean isConfirming() {
        return confirming;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
