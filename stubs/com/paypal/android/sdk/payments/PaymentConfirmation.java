/*
 * Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments), which no package registry
 * serves. Only what the app's paypal.PaymentGateway and payment screen use. No money moves: the
 * payment screen answers at once, with no confirmation unless a test has called
 * PayPalService.setConfirming(true).
 */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Proof that a payment went through; the app only checks that one came back.
 */
public class PaymentConfirmation implements Parcelable {

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel source) {
            // This is always empty; the SDK's confirmation carries proof of payment.
            return new PaymentConfirmation();
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
