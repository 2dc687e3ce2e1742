/*
 * Wallet payment screen. onCreate takes the optional wallet list from the arguments. onViewCreated
 * binds the views, wires the wallet picker, the amount watcher and the debounced proceed listener,
 * and requests the payment-gateway charges. initiatePayment posts a prepared payment body, and
 * onActivityResult handles two results: a picked wallet under walletRequestCode and a payment
 * outcome under 241. The amount and wallet fields are static; each view sets them, and
 * onDestroyView clears them.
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

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.DebouncedClickListener;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.api.urls.ApiUrls;
import app.model3.AmountDetail;
import app.model3.WalletItem;

public class WalletFragment extends BaseFragment2 {
    public Context context;
    public TextInputLayout walletLayout;
    /**
     * Static, so every instance and any outside class sees the fields of the most recently created
     * view; onDestroyView sets both back to null.
     */
    public static TextInputEditText walletField;
    public static TextInputEditText amountField;
    public TextView chargeText;
    public TextView noteText;
    public Button proceedButton;
    public ProgressBar progressBar;
    public AmountDetail walletOption;
    /**
     * Set from the wallet picker's result and reset to null after a successful payment.
     */
    public WalletItem selectedWallet;
    public ArrayList<AmountDetail> wallets = new ArrayList<>();
    /**
     * Replaced by the "WalletList" argument when present; otherwise it stays an empty list.
     */
    public ArrayList<WalletItem> walletList = new ArrayList<>();
    /**
     * onActivityResult treats results carrying this request code as wallet picks.
     */
    public int walletRequestCode = 235;

    public ConstraintLayout rootLayout;

    public static final String tag = WalletFragment.class.getSimpleName();

    /**
     * Posts the prepared payment body with the bearer token; PaymentResponseListener gets the body
     * too, for use with the reply.
     */
    public static void initiatePayment(WalletFragment fragment, String requestBody) {
        try {
            PreferenceManager2 preferenceManager = new PreferenceManager2(fragment.context);
            HashMap<String, String> headers = new HashMap<>();
            String tokenStr = "Bearer " + PreferenceManager2.getUserToken();
            headers.put("Authorization", tokenStr);
            HashMap<String, String> params = new HashMap<>();
            Log.e(tag, "initiatePayment Body: " + requestBody);
            String mURL = ApiUrls.paymentInitiateUrl;
            Log.e(tag, "mURL: " + mURL);
            ResponseCallback mCallback = new PaymentResponseListener(fragment, requestBody);
            // Any exception while building the headers or sending is printed, and the method
            // returns without further notice.
            ApiRequester.sendRequest(fragment.context, mURL, Request.Method.POST, requestBody, params, headers, mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * rootLayout is only set in onViewCreated, so the snackbar can be shown only after that; its
     * OK action runs SnackbarActionListener.INSTANCE.
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setAction("OK", SnackbarActionListener.INSTANCE);
        snackbar.show();
    }

    // Builds the payment and order ids from the error metadata of a failed payment response
    public final String parsePaymentIds(String response) {
        // Stays "" when the reply has no error metadata or is not valid JSON. For example,
        // {"error":{"metadata":{"payment_id":"p1","order_id":"o1"}}} gives "Payment ID : p1"
        // followed by a line "Order ID : o1". With only order_id present, the result starts with a
        // newline.
        String details = "";
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("error")) {
                JSONObject error = object.getJSONObject("error");
                if (error.has("metadata")) {
                    JSONObject metadata = error.getJSONObject("metadata");
                    if (metadata.has("payment_id")) {
                        details = "Payment ID : " + metadata.getString("payment_id");
                    }
                    if (metadata.has("order_id")) {
                        details = details + "\nOrder ID : " + metadata.getString("order_id");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return details;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == walletRequestCode) {
            // A result other than RESULT_OK from the wallet picker keeps the previous selection.
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK wallet result must carry a "SelWallet" extra, whose name fills the
                // wallet field.
                WalletItem wallet = selectedWallet = (WalletItem) data.getParcelableExtra("SelWallet");
                walletField.setText(wallet.name);
            }
        } else if (requestCode == 241) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing "result" extra defaults to false and is treated as a failed payment.
                boolean result = data.getBooleanExtra("result", false);
                String message = data.getStringExtra("message");
                if (result) {
                    // After success, the selection and both fields are cleared so the next payment
                    // starts blank.
                    selectedWallet = null;
                    walletField.setText("");
                    amountField.setText("");
                    AppUtils.showStatusDialog(context, "Payment Successful", message, 1);
                } else {
                    try {
                        // The failure message is split at its first colon and the rest is parsed
                        // as JSON, so "Failed: {...}" yields "{...}". A message without a colon,
                        // or a null message, throws and is caught, so no dialog appears.
                        String details = parsePaymentIds(message.split(":", 2)[1].trim());
                        Log.e(tag, "onActivityResult: " + details);
                        AppUtils.showStatusDialog(context, "Payment Failed", details, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any result other than RESULT_OK under 241 is reported as cancelled by the user.
                AppUtils.showStatusDialog(context, "Payment Failed", "Payment cancelled by you", 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as the context for requests and dialogs.
        context = getActivity();
        Bundle args = getArguments();
        if (args != null && args.containsKey("WalletList")) {
            walletList = args.getParcelableArrayList("WalletList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootLayout = view.findViewById(R.id.rootConstraintLayout);

        TextInputLayout amountLayout = view.findViewById(R.id.txt_lyt_wallet_edt_amount);

        walletLayout = view.findViewById(R.id.txt_lyt_wallet_select_wallet);
        walletField = view.findViewById(R.id.wallet_edt_select_wallet);
        amountField = view.findViewById(R.id.wallet_edt_amount);

        chargeText = view.findViewById(R.id.net_banking_txt_charge_rs);
        noteText = view.findViewById(R.id._note_1);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);

        // Both the end icon and a tap on the field open the wallet list, each through its own
        // listener instance.
        walletLayout.setEndIconOnClickListener(new WalletListClickListener2(this));
        walletField.setOnClickListener(new WalletListClickListener2(this));
        // The watcher validates on each edit; proceed still goes through DepositClickListener2,
        // wrapped in DebouncedClickListener.
        amountField.addTextChangedListener(new AmountValidationWatcher(this));
        proceedButton.setOnClickListener(new DebouncedClickListener(new DepositClickListener2(this)));

        try {
            // Charges are requested as soon as the view exists; ServiceChargeCallback2 handles the
            // reply for this fragment.
            PreferenceManager2 preferenceManager = new PreferenceManager2(context);
            HashMap<String, String> headers = new HashMap<>();
            String tokenStr = "Bearer " + PreferenceManager2.getUserToken();
            headers.put("Authorization", tokenStr);
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.pgChargesUrl;
            Log.e(tag, "mURL: " + mURL);
            ResponseCallback mCallback =new ServiceChargeCallback2(this);
            // GET with an empty body fetches the charges.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", params, headers, mCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static references stops the class from holding the destroyed view's fields.
        walletField = null;
        amountField = null;
    }

}
