/*
 * Sends a money transfer when the user confirms in a dialog. onClick closes the dialog, shows a
 * "Processing..." progress view and locks the send button, then builds a JSON body from the
 * fragment's amount, mobile number, beneficiary, channel and cash-card state. It posts that body
 * with a bearer token header, and TransactionCallback2 receives the result with the same fragment.
 */
package app.dmt.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import app.dmt.endpoints.ApiEndpoints;
import app.payload.request.RequestPayloads;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;

import in.agent.avnspay.app.R;

import java.util.HashMap;
import java.util.Objects;

public final class PayClickListener implements View.OnClickListener {

    public final DmtTransferFragment fragment;

    public final Dialog dialog;

    @Override
    public final void onClick (View view){
        DmtTransferFragment fragment = this.fragment;
        Dialog dialog = this.dialog;
        // Fails with NullPointerException before the dialog is dismissed if no fragment was
        // supplied.
        Objects.requireNonNull(fragment);
        dialog.dismiss();
        fragment.sharedState.showProgress(fragment.getActivity());
        ((TextView) fragment.sharedState.rootView.findViewById(R.id.tvPosProgress)).setText("Processing...");
        try {
            fragment.sendButton.setText("");
            // The button is blanked and disabled before the request is sent, so further taps do
            // nothing while this transfer is pending.
            fragment.sendButton.setEnabled(false);
            fragment.progressBar.setVisibility(View.VISIBLE);
            SessionManager sessionManager = new SessionManager(fragment.activity);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            // Empty or non-numeric amount text throws NumberFormatException, which the catch below
            // handles before any request is sent.
            int amount = Integer.parseInt(fragment.amountField.getText().toString().trim());
            boolean isChecked = fragment.cashCard.isChecked();
            String requestBody = RequestPayloads.buildImpsTransferJson(fragment.mobileNo, amount, fragment.beneficiary.beneficiaryId, fragment.channel.label, isChecked, fragment.extraAmount);
            Log.e(fragment.tag, "RequestBody: " + requestBody);
            String mURL = ApiEndpoints.transferFundUrl;
            Log.e(fragment.tag, "mURL: " + mURL);
            // POST is passed with an empty params map; the result is handled by
            // TransactionCallback2.
            ApiClient.sendRequest(fragment.activity, mURL, Request.Method.POST, requestBody, params, headers, new TransactionCallback2(fragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the fragment whose fields onClick reads and the dialog it dismisses.
     */
    public PayClickListener (DmtTransferFragment fragment, Dialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
