/*
 * Runs one Razorpay payment and hands its outcome back to the calling activity. onCreate copies
 * the payment details from the intent extras, turns the amount into paise and builds a Razorpay
 * options object with the method-specific fields. It then asks Razorpay to validate those options
 * and, only if they pass, submits them through the layout's WebView. Every outcome that reaches a
 * listener, or an exception from submit, ends the activity with RESULT_OK and a boolean "result"
 * extra plus a "message" extra. If the gateway key is blank, no payment is attempted and the
 * activity stays open.
 */
package in.agent.avnspay.app.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.razorpay.BaseRazorpay;
import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;

import app.api.parse.PreferenceManager2;
import app.database.AppDataStore;
import app.model3.UserProfile;
import app.payment.web.PaymentWebChromeClient;
import app.payment.web.PaymentWebViewClient;

import in.agent.avnspay.app.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import org.json.JSONObject;

public class PaymentsActivity extends AppCompatActivity {

    /**
     * Simple class name set in the constructor, used as the log tag.
     */
    public String tag;

    public Activity activity;
    /**
     * Stays null when the stored gateway key is blank, and onCreate then skips the whole payment
     * flow.
     */
    public Razorpay razorpay;

    public WebView webView;

    /**
     * Each of these fields is filled from the intent extra of the matching key in onCreate; a
     * missing extra leaves its field null.
     */
    public String orderId;
    public String transactionId;
    public String amount;
    public String method;
    public String bank;
    public String vpa;
    public String cardName;
    public String cardNumber;
    public String cardExpiryMonth;
    public String cardExpiryYear;
    public String cardCvv;
    public String wallet;

    public PaymentsActivity() {
        this.tag = PaymentsActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);

        activity = this;
        PreferenceManager2 appSettings = new PreferenceManager2(this);
        Bundle extras = getIntent().getExtras();
        webView = findViewById(R.id.webview);

        String gatewayKey = PreferenceManager2.getGatewayKey();

        // Trimming makes a key of only whitespace count as blank, so no Razorpay client is created
        // for it.
        if (!gatewayKey.trim().isEmpty()) {
            razorpay = new Razorpay(activity, gatewayKey);
        }

        // A key is read only when present, so absent extras keep the field's earlier value.
        if (extras != null) {
            if (extras.containsKey("OrderID"))
                orderId = extras.getString("OrderID");
            if (extras.containsKey("TransactionID"))
                transactionId = extras.getString("TransactionID");
            if (extras.containsKey("Amount"))
                amount = extras.getString("Amount");
            if (extras.containsKey("Method"))
                method = extras.getString("Method");
            if (extras.containsKey("Bank"))
                bank = extras.getString("Bank");
            if (extras.containsKey("VPA"))
                vpa = extras.getString("VPA");
            if (extras.containsKey("CardName"))
                cardName = extras.getString("CardName");
            if (extras.containsKey("CardNumber"))
                cardNumber = extras.getString("CardNumber");
            if (extras.containsKey("CardExpiryMonth"))
                cardExpiryMonth = extras.getString("CardExpiryMonth");
            if (extras.containsKey("CardExpiryYear"))
                cardExpiryYear = extras.getString("CardExpiryYear");
            if (extras.containsKey("CardCVV"))
                cardCvv = extras.getString("CardCVV");
            if (extras.containsKey("Wallet"))
                wallet = extras.getString("Wallet");
        }

        if (razorpay != null) {
            try {
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setJavaScriptEnabled(true);
                // The WebView stays hidden while Razorpay is wired to it and the options are
                // built, and is shown just before validation starts.
                webView.setVisibility(View.GONE);

                razorpay.setWebView(webView);
                razorpay.setWebviewClient(new PaymentWebViewClient(this, razorpay));
                razorpay.setWebChromeClient(new PaymentWebChromeClient(this, razorpay));

                AppDataStore appDataStore = new AppDataStore(activity);
                // The stored user profile supplies the email and contact number sent with the
                // payment.
                UserProfile userDTO = appDataStore.getUser();

                // Rounds to two decimals with HALF_UP before scaling; for example "99.999" becomes
                // 100.00, which gives 10000 paise below, and "149.5" gives 14950.
                double doubleValue = BigDecimal.valueOf(Double.parseDouble(amount)).setScale(2, RoundingMode.HALF_UP).doubleValue();

                JSONObject options = new JSONObject();
                // Amount in the smallest currency unit
                int paymentAmount = (int) Math.round(doubleValue * 100);
                Log.e(tag, "Payment Amount: " + paymentAmount);
                options.put("amount", paymentAmount);
                options.put("currency", "INR");
                options.put("order_id", orderId);

                options.put("email", userDTO.email);
                options.put("contact", userDTO.mobile);

                JSONObject notes = new JSONObject();
                // The caller's transaction id travels in the notes as "Ref ID : <id>".
                notes.put("custom_field", "Ref ID : " + transactionId);
                options.put("notes", notes);

                options.put("method", method);

                // The method is matched after trimming and ignoring case, so " UPI " selects the
                // vpa branch; any other method adds no extra field.
                if (method.trim().compareToIgnoreCase("netbanking") == 0) {
                    options.put("bank", bank);
                } else if (method.trim().compareToIgnoreCase("upi") == 0) {
                    options.put("vpa", vpa);
                } else if (method.trim().compareToIgnoreCase("card") == 0) {

                    // Card fields go in as flat keys with bracketed names, not as a nested object.
                    options.put("card[name]", cardName);
                    options.put("card[number]", cardNumber);
                    options.put("card[expiry_month]", cardExpiryMonth);
                    options.put("card[expiry_year]", cardExpiryYear);
                    options.put("card[cvv]", cardCvv);

                } else if (method.trim().compareToIgnoreCase("wallet") == 0) {

                    options.put("wallet", wallet);

                }

                webView.setVisibility(View.VISIBLE);

                // Validation runs before submit; onValidationError reports "<field> <description>"
                // as a failed result and nothing is submitted.
                razorpay.validateFields(options, new BaseRazorpay.ValidationListener() {

                    @Override
                    public void onValidationError(Map<String, String> errorMessage) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("result", false);
                        resultIntent.putExtra("message", errorMessage.get("field") + " " + errorMessage.get("description"));
                        // Failures also use RESULT_OK, so the caller must read the "result" extra
                        // to tell success from failure.
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }

                    @Override
                    public void onValidationSuccess() {
                        try {
                            // An exception from submit is reported as a failed result and the
                            // activity then finishes.
                            razorpay.submit(options, new PaymentResultListener() {

                                @Override
                                public void onPaymentSuccess(final String razorpayPaymentID) {
                                    Log.e(tag, "onPaymentSuccess: " + razorpayPaymentID);

                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("result", true);
                                    // The Razorpay payment id is returned inside the message text.
                                    resultIntent.putExtra("message", "Your payment reference : " + razorpayPaymentID);
                                    setResult(Activity.RESULT_OK, resultIntent);
                                    finish();
                                }

                                @Override
                                public void onPaymentError(int code, String message) {
                                    Log.e(tag, "onPaymentError: " + code + " - " + message);

                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("result", false);
                                    // The failure message is "<code> : <message>".
                                    resultIntent.putExtra("message", code + " : " + message);
                                    setResult(Activity.RESULT_OK, resultIntent);
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                            Log.e(tag, "submit failed", e);

                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("result", false);
                            // String.valueOf turns an exception without a message into the text
                            // "null".
                            resultIntent.putExtra("message", String.valueOf(e.getMessage()));
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
