/*
 * Collects an amount and a UPI id and starts a payment. onViewCreated sets up the Razorpay client
 * when a gateway key is stored, binds the fields, attaches an amount watcher and the proceed
 * handler, and requests the service charges. initiatePayment posts the prepared JSON with the
 * user's bearer token and hands the reply to UpiPaymentCallback. onActivityResult handles request
 * code 241: it clears the fields on success, and on failure it shows any payment and order IDs
 * found in the returned message.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.razorpay.Razorpay;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.api.parse.DebouncedClickListener;
import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.AmountDetail;

public class WalletUpiFragment extends BaseFragment2 {

    public static final String TAG = WalletUpiFragment.class.getSimpleName();
    public Context context;
    public ProgressBar progressBar;
    public Button proceedButton;
    public TextView chargeText, noteText;

    public ConstraintLayout rootLayout;
    public Razorpay razorpay;
    /**
     * Static fields, so they are shared by every instance of this fragment; each onViewCreated
     * rebinds them to the newest view.
     */
    public static TextInputEditText amountInput, upiIdInput;
    public ArrayList<AmountDetail> paymentItems = new ArrayList<>();
    public AmountDetail paymentRequest;

    public WalletUpiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet_upi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager2 manager2 = new PreferenceManager2(getActivity());
        String apiKey = PreferenceManager2.getGatewayKey();
        // The client is built only for a non-blank key; otherwise razorpay stays null.
        if (!apiKey.trim().isEmpty()) {
            razorpay = new Razorpay(getActivity(), apiKey);
        }

        /* Initialize Objects */
        initConstructor(view);

        // The order matters. attachEventListeners uses the views that initConstructor found, and
        // requestCharges reads the context that initConstructor set.
        attachEventListeners();

        requestCharges();
    }

    private void initConstructor(View view) {
        context = getActivity();

        rootLayout = view.findViewById(R.id.rootConstraintLayout);
        TextInputLayout amountLayout = view.findViewById(R.id.txt_lyt_upi_edt_amount);
        amountInput = view.findViewById(R.id.upi_edt_amount);
        TextInputLayout upiIdLayout = view.findViewById(R.id.txt_lyt_upi_edt_upi_id);
        upiIdInput = view.findViewById(R.id.upi_edt_upi_id);
        chargeText = view.findViewById(R.id.upi_txt_charge_per);
        noteText = view.findViewById(R.id._note_1);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);
    }

    private void attachEventListeners() {
        // MinAmountWatcher sees every edit of the amount. Proceed clicks pass through
        // DebouncedClickListener before reaching UpiTopupClickListener.
        amountInput.addTextChangedListener(new MinAmountWatcher(this));
        proceedButton.setOnClickListener(new DebouncedClickListener(new UpiTopupClickListener(this)));
    }

    /**
     * Static, so the fragment is passed in explicitly. It blanks the proceed button's label,
     * disables the button and shows the progress bar before sending. UpiPaymentCallback receives
     * both the fragment and the original JSON.
     */
    public static void initiatePayment(WalletUpiFragment fragment, String requestJson) {
        try {
            fragment.proceedButton.setText("");
            fragment.proceedButton.setEnabled(false);
            fragment.progressBar.setVisibility(View.VISIBLE);
            PreferenceManager2 manager2 = new PreferenceManager2(fragment.context);
            HashMap<String, String> headerMap = new HashMap<>();
            // The only header is the Authorization bearer token read from PreferenceManager2;
            // params stays empty.
            headerMap.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            HashMap<String, String> params = new HashMap<>();

            Log.e(TAG, "initiatePayment Body: " + requestJson);
            String mURL = ApiUrls.paymentInitiateUrl;
            Log.e(TAG, "mURL: " + mURL);
            // POST sends requestJson as the body; requestCharges uses GET with an empty
            // body.
            ApiRequester.sendRequest(fragment.context, mURL, Request.Method.POST, requestJson, params, headerMap, new UpiPaymentCallback(fragment, requestJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a long Snackbar on rootLayout with an OK action handled by the shared
     * SnackbarOkListener.INSTANCE. rootLayout must already have been bound by initConstructor.
     */
    public final void showSnackbar(String message) {
        final Snackbar snack = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);

        snack.setAction("OK", SnackbarOkListener.INSTANCE)
                .show();
    }

    /**
     * Fetches the service charges with GET, the same bearer header and an empty body;
     * ServiceChargeCallback3 receives this fragment to apply the reply.
     */
    private void requestCharges() {
        try {
            PreferenceManager2 manager2 = new PreferenceManager2(context);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.pgChargesUrl;
            Log.e(TAG, "mURL: " + mURL);
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", params, headerMap, new ServiceChargeCallback3(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 241 is handled here; any other code goes only to the superclass.
        if (requestCode == 241) {
            if (resultCode == Activity.RESULT_OK) {
                // data is read without a null check, so a RESULT_OK reply must carry an intent
                // with the "result" flag and a "message" string.
                boolean result = data.getBooleanExtra("result", false);
                String message = data.getStringExtra("message");

                if (result) {
                    amountInput.setText("");
                    upiIdInput.setText("");

                    AppUtils.showStatusDialog(context, "Payment Successful", message, 1);
                } else {
                    String errMessage = "";

                    // The text after the first colon is parsed as JSON, and the limit of 2 keeps
                    // any later colons in that part. Example: a message ending in ":
                    // {"error":{"metadata":{"payment_id":"p1","order_id":"o1"}}}" yields "Payment
                    // ID : p1" and "Order ID : o1" on two lines.
                    String[] parts = message.split(":", 2);
                    String jsonRes = parts[1].trim();
                    // JSON errors are caught here, so a malformed tail leaves errMessage empty or
                    // partial, and the failure dialog still shows. Missing keys are skipped
                    // through the has() checks.
                    try {
                        JSONObject jsonErrMsg = new JSONObject(jsonRes);
                        if (jsonErrMsg.has("error")) {
                            JSONObject errObj = jsonErrMsg.getJSONObject("error");
                            if (errObj.has("metadata")) {
                                JSONObject metaObj = errObj.getJSONObject("metadata");
                                if (metaObj.has("payment_id")) {
                                    errMessage += "Payment ID : " + metaObj.getString("payment_id");
                                }
                                if (metaObj.has("order_id")) {
                                    errMessage += "\nOrder ID : " + metaObj.getString("order_id");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AppUtils.showStatusDialog(context, "Payment Failed", errMessage, 0);
                }
            } else {
                // Any result code other than RESULT_OK for request 241, such as the cancel from a
                // back press, shows the cancelled message.
                AppUtils.showStatusDialog(context, "Payment Failed", "Payment cancelled by you", 0);
            }
        }
    }
}
