/*
 * WebView client for Razorpay payments that keeps the library's page handling and adds an
 * error-level log line, under the activity's tag, each time a page starts or finishes loading.
 */
package app.payment.web;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.razorpay.BaseRazorpay;
import com.razorpay.RazorpayWebViewClient;

import in.agent.avnspay.app.payment.PaymentsActivity;

public class PaymentWebViewClient extends RazorpayWebViewClient {

    /**
     * Supplies the log tag read by both page callbacks.
     */
    public final PaymentsActivity activity;

    public PaymentWebViewClient(PaymentsActivity activity, BaseRazorpay razorpay) {
        super(razorpay);
        this.activity = activity;
    }

    /**
     * The superclass runs first, so Razorpay's handling is complete before the log line.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.e(activity.tag, "Custom client onPageFinished");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e(activity.tag, "Custom client onPageStarted");
    }

}
