/*
 * Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments), which no package registry
 * serves. Only what the app's paypal.PaymentGateway and payment screen use. No money moves: the
 * payment screen answers at once, with no confirmation unless a test has called
 * PayPalService.setConfirming(true).
 */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One payment to make: amount, currency code, a short description, the payment intent and an
 * optional custom field. The stand-in's payment screen reads none of them, so none is kept.
 */
public class PayPalPayment implements Parcelable {

    /**
     * Payment intent of a sale that completes at once.
     */
    public static final String PAYMENT_INTENT_SALE = "sale";

    public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
        @Override
        public PayPalPayment createFromParcel(Parcel source) {
            // Nothing is parcelled, so this gives an empty payment; the SDK's payment keeps its
            // fields.
            return new PayPalPayment(null, null, null, null);
        }

        @Override
        public PayPalPayment[] newArray(int size) {
            return new PayPalPayment[size];
        }
    };

    /**
     * @param paymentIntent PAYMENT_INTENT_SALE
     */
    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
    }

    /**
     * Takes the custom field that goes with the payment.
     *
     * @return this payment
     */
    public PayPalPayment custom(String custom) {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
