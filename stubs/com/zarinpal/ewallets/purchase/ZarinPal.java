// A small stand-in for the ZarinPal payment SDK (com.zarinpal.ewallets.purchase), written for
// this project. It has only the members the app calls. It makes no network access and takes no
// money: every payment comes back unpaid unless a test has switched on paid mode.
package com.zarinpal.ewallets.purchase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Offline payment entry point. startPayment answers at once as if the payer had already left the
 * gateway, by handing back an ACTION_VIEW intent for the request's callback URL with the
 * Authority and Status query parameters added. verificationPayment accepts only an "OK" status
 * for the last started request, and only in paid mode.
 */
public class ZarinPal {

    private static final AtomicLong COUNTER = new AtomicLong(System.currentTimeMillis());
    private static volatile boolean paid = false;
    private static volatile PaymentRequest keptRequest;

    private ZarinPal() {
    }

    public static ZarinPal getPurchase(Context context) {
        return new ZarinPal();
    }

    public static PaymentRequest getPaymentRequest() {
        return new PaymentRequest();
    }

    /**
     * Switches paid mode on or off; it is off by default, so every payment is unpaid. Only a
     * test's own call may set it. The app must never call this.
     */
    public static void setPaidForTesting(boolean paid) {
        ZarinPal.paid = paid;
    }

    public void startPayment(PaymentRequest request, OnCallbackRequestPaymentListener listener) {
        if (request == null || isEmpty(request.getCallbackURL()) || request.getAmount() <= 0
                || isEmpty(request.getMerchantID())) {
            listener.onCallbackResultPaymentRequest(-1, null, null, null);
            return;
        }
        // "A" followed by 35 zero-padded digits, 36 characters in all.
        String authority = "A" + String.format("%035d", COUNTER.incrementAndGet());
        request.setAuthority(authority);
        keptRequest = request;
        Uri uri = Uri.parse(request.getCallbackURL() + "?Authority=" + authority
                + "&Status=" + (paid ? "OK" : "NOK"));
        listener.onCallbackResultPaymentRequest(100, authority, uri, new Intent(Intent.ACTION_VIEW, uri));
    }

    public void verificationPayment(Uri uri, OnCallbackVerificationPaymentListener listener) {
        String authority = uri == null ? null : uri.getQueryParameter("Authority");
        String status = uri == null ? null : uri.getQueryParameter("Status");
        PaymentRequest kept = keptRequest;
        PaymentRequest request = kept;
        if (request == null) {
            request = new PaymentRequest();
            request.setAuthority(authority);
        }
        boolean success = "OK".equals(status) && paid && authority != null
                && kept != null && authority.equals(kept.getAuthority());
        String refID = success ? String.valueOf((authority.hashCode() & 0x7fffffffL) + 1) : null;
        listener.onCallbackResultVerificationPayment(success, refID, request);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
