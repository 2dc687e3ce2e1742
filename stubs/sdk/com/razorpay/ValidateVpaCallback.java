package com.razorpay;

/** Stand-in for the Razorpay SDK's VPA check callback (see BaseRazorpay). */
public interface ValidateVpaCallback {
    void onResponse(boolean valid);

    void onFailure();
}
