package com.razorpay;

/** Stand-in for the Razorpay SDK's payment result callback (see BaseRazorpay). */
public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String description);
}
