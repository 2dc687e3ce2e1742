package com.razorpay;

import android.webkit.WebViewClient;

/** Stand-in for the Razorpay SDK's web view client (see BaseRazorpay): plain WebViewClient behaviour. */
public class RazorpayWebViewClient extends WebViewClient {
    protected final BaseRazorpay razorpay;

    public RazorpayWebViewClient(BaseRazorpay razorpay) {
        this.razorpay = razorpay;
    }
}
