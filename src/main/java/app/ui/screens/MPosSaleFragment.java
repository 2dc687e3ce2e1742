/*
 * Runs a card sale on the POS reader. The debounced proceed button leads to
 * RechargeClickListener5, and makeTransaction starts a SALE for the server's transaction id
 * through PosTransactionHandler, with TransactionResponseListener registered as the result
 * listener. makeRecharge posts a signed log of the reader's receipt to miniAtmUpdateUrl, and the
 * reply is handled by StatusResponseCallback. Both static methods need context from onAttach and
 * views from onViewCreated, and any exception in them is only printed.
 */
package app.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import app.api.parse.ApiRequester;
import app.api.parse.DebouncedClickListener;
import app.api.parse.PosTransactionHandler;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.database.AppDataStore;
import app.model3.CardReceipt;
import app.model3.UserProfile;
import app.payload.request.RequestPayloads;
import app.service.response2.ProgressDialogHelper;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

/**
 * Card sale (POS) on the card reader: the sale twin of MPosWithdrawFragment. The server gives the
 * transaction id, the reader takes the card, and the outcome is logged with the server.
 */
public class MPosSaleFragment extends BaseFragment2 {

    public static final String TAG = MPosSaleFragment.class.getSimpleName();
    public Context context;
    public TextInputEditText amountInput, mobileInput, remarkInput;
    public FrameLayout container;
    public TextView progressText;
    public Button proceedButton;
    public ProgressBar progressBar;
    public ProgressDialogHelper posManager;

    /** Starts the sale at the reader for the server's transaction id. */
    public static void makeTransaction(MPosSaleFragment fragment, String transactionId) {
        try {
            UserProfile userProfile = new AppDataStore(fragment.context).getUser();
            // The amount is read from the field at call time and trimmed, so the reader and the
            // listener see the same value.
            String amount = fragment.amountInput.getText().toString().trim();
            PosTransactionHandler handler = new PosTransactionHandler(fragment.context);
            // initialize is called before startTransaction, and the listener gets the same amount
            // and profile that are used for the sale.
            handler.initialize(userProfile.userId, "2420", new TransactionResponseListener(fragment, amount, userProfile));
            // The transaction type is SALE, and container is passed in for the reader to use.
            handler.startTransaction("SALE", fragment.container, transactionId, amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Logs the reader's outcome (receipt and its raw text) with the server. */
    public static void makeRecharge(MPosSaleFragment fragment, CardReceipt receipt, String logJson) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            // responseCode wins over statusCode; if both are null, code is null, and
            // "99".equalsIgnoreCase(null) is false, so the log counts as a success.
            String code = receipt.responseCode != null ? receipt.responseCode : receipt.statusCode;
            // response code "99" marks a failed transaction
            boolean isSuccess = !"99".equalsIgnoreCase(code);
            // The hash covers the id, success flag, amount, RRN and time joined by @, followed by
            // a fixed suffix, and a null field is joined as the text null. Example: id T1, true,
            // amount 100 starts "T1@true@100@…".
            String signature = AppUtils.sha512Hex(receipt.transactionId + "@" + isSuccess + "@" + receipt.amount + "@"
                    + receipt.retrievalReferenceNumber + "@" + receipt.time + "@YOUR_SIGNATURE_SALT");
            // merchantId, terminalId and batchNumber fall back to mid, tid and batchNo when null,
            // and invoiceNumber fills two argument positions.
            String body = RequestPayloads.buildTransactionLogJson(receipt.transactionId, receipt.retrievalReferenceNumber,
                    receipt.merchantId != null ? receipt.merchantId : receipt.mid, receipt.terminalId != null ? receipt.terminalId : receipt.tid,
                    signature, isSuccess, logJson, receipt.invoiceNumber, receipt.cardNumber,
                    receipt.batchNumber != null ? receipt.batchNumber : receipt.batchNo, receipt.invoiceNumber, receipt.cardType,
                    code, receipt.authCode, receipt.applIdentifier, receipt.applName, receipt.message);
            Log.e(TAG, "makeRecharge Body: " + body);
            // A POST with no extra params; the server's reply is handled by a
            // StatusResponseCallback holding this fragment.
            ApiRequester.sendRequest(fragment.context, ApiUrls.miniAtmUpdateUrl, Request.Method.POST, body, new HashMap<String, String>(), headers, new StatusResponseCallback(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The static methods read this context, so they need the fragment to be attached.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the withdraw screen's layout, so the field and button ids match
        // MPosWithdrawFragment.
        return inflater.inflate(R.layout.fragment_m_pos_withdraw, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        amountInput = view.findViewById(R.id.m_pos_edt_amount);
        mobileInput = view.findViewById(R.id.m_pos_edt_mobile);
        remarkInput = view.findViewById(R.id.m_pos_edt_remark);
        container = view.findViewById(R.id.frameContainer);
        progressText = view.findViewById(R.id.tvPosProgress);
        proceedButton = view.findViewById(R.id.btnProceed);
        progressBar = view.findViewById(R.id.pbProgress);
        // Every getInstance caller gets this same helper, so the dialog state is shared with other
        // screens.
        posManager = ProgressDialogHelper.getInstance();
        amountInput.addTextChangedListener(new AmountTextWatcher5(this));
        proceedButton.setOnClickListener(new DebouncedClickListener(new RechargeClickListener5(this)));
    }
}
