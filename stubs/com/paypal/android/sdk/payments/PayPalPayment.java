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
 * optional custom field.
 */
public class PayPalPayment implements Parcelable {

    /**
     * Payment intent of a sale that completes at once.
     */
    public static final String PAYMENT_INTENT_SALE = "sale";

    public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
        @Override
        public PayPalPayment createFromParcel(Parcel source) {
            return new PayPalPayment(new BigDecimal(source.readString()), source.readString(),
                    source.readString(), source.readString()).custom(source.readString());
        }

        @Override
        public PayPalPayment[] newArray(int size) {
            return new PayPalPayment[size];
        }
    };

    private final BigDecimal amount;
    private final String currencyCode;
    private final String shortDescription;
    private final String paymentIntent;
    private String custom;

    /**
     * @param paymentIntent PAYMENT_INTENT_SALE
     */
    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.shortDescription = shortDescription;
        this.paymentIntent = paymentIntent;
    }

    /**
     * Sets the custom field that goes with the payment.
     *
     * @return this payment
     */
    public PayPalPayment custom(String custom) {
        this.custom = custom;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount.toPlainString());
        dest.writeString(currencyCode);
        dest.writeString(shortDescription);
        dest.writeString(paymentIntent);
        dest.writeString(custom);
    }
}
