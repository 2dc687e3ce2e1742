package com.razorpay;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the Razorpay custom-UI payment SDK (com.razorpay:customui is not served). It lets the top-up
 * screens run without the gateway: it lists the payment methods this stand-in gateway offers, checks the fields of
 * a payment as the SDK does, and answers every submitted payment as unpaid (onPaymentError). Nothing is ever paid.
 */
public class BaseRazorpay {
    public interface PaymentMethodsCallback {
        void onPaymentMethodsReceived(String paymentMethods);

        void onError(String error);
    }

    public interface ValidationListener {
        void onValidationError(Map<String, String> errorMessage);

        void onValidationSuccess();
    }

    public static final int PAYMENT_CANCELED = 0;
    public static final int NETWORK_ERROR = 2;

    protected final Activity activity;
    protected final String key;
    protected WebView webView;

    public BaseRazorpay(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    /** The methods of this stand-in gateway: UPI, cards, two net-banking banks and one wallet. */
    public void getPaymentMethods(PaymentMethodsCallback callback) {
        try {
            JSONObject methods = new JSONObject();
            methods.put("upi", true);
            methods.put("card", true);
            methods.put("debit_card", true);
            methods.put("credit_card", true);
            methods.put("netbanking", new JSONObject().put("HDFC", "HDFC Bank").put("SBIN", "State Bank of India"));
            methods.put("wallet", new JSONObject().put("paytm", true));
            callback.onPaymentMethodsReceived(methods.toString());
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    public String getBankLogoUrl(String bankCode) {
        return null;
    }

    public String getWalletLogoUrl(String walletCode) {
        return null;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setWebviewClient(WebViewClient client) {
        if (webView != null) webView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (webView != null) webView.setWebChromeClient(client);
    }

    /** The SDK's own field checks: amount, currency, method and the method's fields must be present. */
    public void validateFields(JSONObject options, ValidationListener listener) {
        String missing = null;
        if (options.optInt("amount", 0) <= 0) missing = "amount";
        else if (options.optString("currency", "").isEmpty()) missing = "currency";
        else if (options.optString("method", "").isEmpty()) missing = "method";
        else if ("upi".equals(options.optString("method")) && options.optString("vpa", "").isEmpty()) missing = "vpa";
        else if ("netbanking".equals(options.optString("method")) && options.optString("bank", "").isEmpty()) missing = "bank";
        else if ("card".equals(options.optString("method")) && options.optString("card[number]", "").isEmpty()) missing = "card[number]";
        if (missing != null) {
            Map<String, String> error = new HashMap<>();
            error.put("field", missing);
            error.put("description", "is required");
            listener.onValidationError(error);
        } else {
            listener.onValidationSuccess();
        }
    }

    /** No gateway is reached: the payment stays unpaid, reported in the SDK's error form. */
    public void submit(JSONObject options, PaymentResultListener listener) {
        String description;
        try {
            description = new JSONObject().put("error", new JSONObject().put("code", "BAD_REQUEST_ERROR")
                    .put("description", "Payment not completed").put("reason", "payment_cancelled")
                    .put("metadata", new JSONObject().put("order_id", options.optString("order_id")))).toString();
        } catch (Exception e) {
            description = "Payment not completed";
        }
        listener.onPaymentError(PAYMENT_CANCELED, description);
    }
}
