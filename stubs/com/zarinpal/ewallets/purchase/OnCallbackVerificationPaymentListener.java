// A small stand-in for the ZarinPal payment SDK (com.zarinpal.ewallets.purchase), written for
// this project. It has only the members the app calls.
package com.zarinpal.ewallets.purchase;

/**
 * Receives the answer to {@link ZarinPal#verificationPayment}. refID is null unless the payment
 * succeeded.
 */
public interface OnCallbackVerificationPaymentListener {

    void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest);
}
