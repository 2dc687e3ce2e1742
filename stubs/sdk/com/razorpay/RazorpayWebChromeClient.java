package com.razorpay;

import android.webkit.WebChromeClient;

/** Stand-in for the Razorpay SDK's chrome client (see BaseRazorpay): plain WebChromeClient behaviour. */
public class RazorpayWebChromeClient extends WebChromeClient {
    protected final BaseRazorpay razorpay;

    public RazorpayWebChromeClient(BaseRazorpay razorpay) {
        this.razorpay = razorpay;
    }
}
