// A small stand-in for the ZarinPal payment SDK (com.zarinpal.ewallets.purchase), written for
// this project. It has only the members the app calls.
package com.zarinpal.ewallets.purchase;

import android.content.Intent;
import android.net.Uri;

/**
 * Receives the answer to {@link ZarinPal#startPayment}. Status 100 means the request was accepted;
 * a negative status means it was refused, with a null uri and intent.
 */
public interface OnCallbackRequestPaymentListener {

    void onCallbackResultPaymentRequest(int status, String authority, Uri paymentGatewayUri, Intent intent);
}
