/*
 * Drives a net-banking top-up screen: it takes a bank list from its arguments, lets the user fill
 * in a bank and an amount, fetches service charges each time its view is built, and turns payment
 * results back into dialogs. The input listeners and the proceed handler are separate classes that
 * receive this fragment and work on its public fields, so those fields are shared state. A payment
 * request goes out through the static initiatePayment, whose reply goes to
 * NetBankingResponseListener. A payment outcome later arrives through onActivityResult under
 * request code 241, and a bank choice arrives under REQUEST_SELECT_BANK.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.parse.ApiRequester;
import app.util2.AppUtils;
import app.api.parse.DebouncedClickListener;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.AmountDetail;
import app.model3.BankItem;


import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BankListFragment extends BaseFragment2 {

    public static final String TAG = BankListFragment.class.getSimpleName();

    /**
     * Set from getActivity() in onCreate; initiatePayment and the charges request both use it, so
     * both assume onCreate has already run.
     */
    public Context context;

    /**
     * These fields hold this instance's own input views.
     */
    public TextInputEditText bankField, amountField;
    public ConstraintLayout rootLayout;
    public TextInputLayout bankLayout;
    public TextView chargeText, noteText;
    public Button proceedButton;
    public ProgressBar progressBar;

    /**
     * Set only from a successful REQUEST_SELECT_BANK result and cleared after a successful
     * payment; null means no bank has been picked yet.
     */
    public BankItem selectedBank;
    public AmountDetail selectedAccount;
    public ArrayList<AmountDetail> accounts = new ArrayList<>();
    /**
     * Starts empty and is replaced in onCreate only when the arguments carry "BankList".
     */
    public ArrayList<BankItem> banks = new ArrayList<>();
    /**
     * Request code compared in onActivityResult; the activity started with it must return a
     * "SelBank" extra for the bank field to be filled.
     */
    public int REQUEST_SELECT_BANK = 234;

    public BankListFragment() {
    }

    /**
     * Sends pRequest unchanged as the POST body to the payment-initiate URL, with the stored user
     * token as a bearer header. The reply goes to NetBankingResponseListener, which also gets the
     * original request. Failures while building or queuing the request are only printed.
     */
    public static void initiatePayment(BankListFragment fragment, String pRequest) {
        try {
            PreferenceManager2 preferenceManager = new PreferenceManager2(fragment.context);

            Map<String, String> mHeaders = new HashMap<>();
            mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            Map<String, String> mParams = new HashMap<>();

            String mRequestBody = pRequest;
            Log.e(TAG, "initiatePayment Body: " + mRequestBody);

            String mURL = ApiUrls.paymentInitiateUrl;
            Log.e(TAG, "mURL: " + mURL);

            ApiRequester.sendRequest(fragment.context, mURL, Request.Method.POST, mRequestBody, mParams, mHeaders, new NetBankingResponseListener(fragment, pRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showSnackbar(String message) {
        final Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setAction("OK", EmptyClickListener3.INSTANCE);
        snackbar.show();
    }

    /**
     * Pulls payment_id and order_id out of error.metadata in a JSON error body. For
     * {"error":{"metadata":{"payment_id":"p1","order_id":"o1"}}} it returns "Payment ID :
     * p1\nOrder ID : o1". With only order_id the result begins with the newline, and missing keys
     * or unparsable text give an empty string.
     */
    public final String parsePaymentError(String pResult) {
        String result = "";

        try {
            JSONObject response = new JSONObject(pResult);

            if (response.has("error")) {
                JSONObject details = response.getJSONObject("error");
                if (details.has("metadata")) {
                    JSONObject metadata = details.getJSONObject("metadata");
                    if (metadata.has("payment_id"))
                        result = "Payment ID : " + metadata.getString("payment_id");
                    if (metadata.has("order_id"))
                        result = result + "\nOrder ID : " + metadata.getString("order_id");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "onActivityResult: NB");

        if (requestCode == REQUEST_SELECT_BANK) {
            if (resultCode == Activity.RESULT_OK) {
                selectedBank = data.getParcelableExtra("SelBank");
                bankField.setText(selectedBank.bankName);
            }
        } else if (requestCode == 241) {
            if (resultCode == Activity.RESULT_OK) {
                boolean result = data.getBooleanExtra("result", false);
                String message = data.getStringExtra("message");
                AppUtils.logError("onActivityResult: ", message, TAG);
                if (result) {
                    // A successful payment clears the selected bank and both fields before the
                    // dialog appears.
                    selectedBank = null;
                    bankField.setText("");
                    amountField.setText("");

                    AppUtils.showStatusDialog(context, "Payment Successful", message, 1);
                } else {
                    try {
                        // The message is split at its first colon and only the text after it is
                        // parsed, so "Failed: {...}" yields the metadata lines. A message without
                        // a colon, or a null one, throws here and is caught, and then no dialog is
                        // shown.
                        String errorMessage = parsePaymentError(message.split(":", 2)[1].trim());
                        Log.e(TAG, "onActivityResult: "+errorMessage );
                        AppUtils.showStatusDialog(context, "Payment Failed", errorMessage, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any result code other than RESULT_OK for this request is reported as a
                // cancellation.
                AppUtils.showStatusDialog(context, "Payment Failed", "Payment cancelled by you", 0);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        Bundle args = getArguments();
        if (args != null && args.containsKey("BankList")) {
            banks = args.getParcelableArrayList("BankList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_net_banking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootLayout = view.findViewById(R.id.rootConstraintLayout);

        TextInputLayout amountLayout = view.findViewById(R.id.txt_lyt_net_banking_edt_amount);
        bankLayout = view.findViewById(R.id.txt_lyt_net_banking_select_bank);
        bankField = view.findViewById(R.id.net_banking_edt_select_bank);
        amountField = view.findViewById(R.id.net_banking_edt_amount);
        chargeText = view.findViewById(R.id.net_banking_txt_charge_rs);
        noteText = view.findViewById(R.id._note_1);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);

        // The end icon and the field itself each get their own listener object, and both listeners
        // hold this fragment.
        bankLayout.setEndIconOnClickListener(new BankListClickListener2(this));
        bankField.setOnClickListener(new BankListClickListener(this));

        amountField.addTextChangedListener(new TopupAmountWatcher(this));

        // The proceed handler is wrapped in DebouncedClickListener rather than being set on the
        // button directly.
        proceedButton.setOnClickListener(new DebouncedClickListener(new DepositClickListener3(this)));

        try {
            PreferenceManager2 preferenceManager = new PreferenceManager2(context);

            Map<String, String> mHeaders = new HashMap<>();
            mHeaders.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            Map<String, String> mParams = new HashMap<>();

            String mURL = ApiUrls.pgChargesUrl;
            Log.e(TAG, "mURL: " + mURL);

            // This GET (empty body) for the charges is sent every time the view is
            // created.
            ApiRequester.sendRequest(context, mURL, Request.Method.GET, "", mParams, mHeaders, new ServiceChargeCallback4(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
