/*
 * Razorpay payment-methods callback in which both handlers read ConstantsFragment.code into a
 * local and then reach their own catch block, which prints the stack trace and returns; neither
 * handler passes the payment methods or the error text anywhere.
 */
package in.agent.avnspay.app.fragment;

import com.razorpay.BaseRazorpay;

import app.ui.screens.ConstantsFragment;

public class WalletTopupFragment$2 implements BaseRazorpay.PaymentMethodsCallback {
    @Override
    public void onPaymentMethodsReceived(String paymentMethods) {
        try {
            int code = ConstantsFragment.code;
            // Always fails with a NullPointerException
            throw null;
        } catch (Exception e) {
            // The catch absorbs the thrown exception, so whoever invokes this callback sees a
            // normal return.
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onError(String s) {
        try {
            int code = ConstantsFragment.code;
            // Always fails with a NullPointerException
            throw null;
        } catch (Exception e) {
            // As in the success handler, the error string s is never read, and the catch ends the
            // call with a normal return.
            e.printStackTrace();
            return;
        }
    }
}
