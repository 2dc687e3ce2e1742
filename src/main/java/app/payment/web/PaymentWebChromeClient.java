/*
 * Chrome client for a Razorpay payment WebView whose constructor and progress callback pass
 * straight through to RazorpayWebChromeClient.
 */
package app.payment.web;

import android.webkit.WebView;

import com.razorpay.BaseRazorpay;
import com.razorpay.RazorpayWebChromeClient;

import in.agent.avnspay.app.payment.PaymentsActivity;

public class PaymentWebChromeClient extends RazorpayWebChromeClient {

    public PaymentWebChromeClient(PaymentsActivity activity, BaseRazorpay razorpay) {
        super(razorpay);
    }

    /**
     * Only forwards to the superclass, so Razorpay's own progress handling stays in effect.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
