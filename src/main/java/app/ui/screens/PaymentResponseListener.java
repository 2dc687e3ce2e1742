/*
 * Handles the reply to a wallet payment request made from WalletFragment. It first restores the
 * proceed button and hides the progress bar. On success it reads order_id from the URI in the
 * reply's action data, takes the transaction id and amount from orderKey, and starts
 * PaymentsActivity for a result with those values and the selected wallet's name. On failure the
 * parsed error message, if any, is shown in a dialog.
 */
package app.ui.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.Set;

import in.agent.avnspay.app.payment.PaymentsActivity;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class PaymentResponseListener implements ResponseCallback {

    public final WalletFragment parent;
    public final String orderKey;

    public PaymentResponseListener(WalletFragment parent, String orderKey){
        this.parent=parent;
        this.orderKey=orderKey;
    }
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // Done before parsing, and also in onError, so the button is usable again whatever the
            // outcome.
            parent.progressBar.setVisibility(View.GONE);
            parent.proceedButton.setText("Proceed");
            parent.proceedButton.setEnabled(true);

            if(JsonResponseParser.isSuccess(response)) {
                String mActionText = JsonResponseParser.parseActionData(response);
                Intent serviceIntent;
                // The action text is read as a URI. A value such as "…?order_id=A1" gives "A1" for
                // the order ID; if the parameter is absent, getQueryParameter returns null and a
                // null OrderID is passed on.
                Uri uri = Uri.parse(mActionText);
                String mAuthority = uri.getAuthority();
                String mPath = uri.getPath();
                String mScheme = uri.getScheme();
                Set<String> keys = uri.getQueryParameterNames();
                String mOrderID = uri.getQueryParameter("order_id");
                // The transaction id and amount come from orderKey, the value given at
                // construction, not from this response.
                String mTransactionID = JsonResponseParser.parseTransactionId(orderKey);
                String mAmount = JsonResponseParser.parseAmount(orderKey);

                serviceIntent = new Intent(parent.context, PaymentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OrderID", mOrderID);
                bundle.putString("TransactionID", mTransactionID);
                bundle.putString("Amount", mAmount);
                bundle.putString("Method", "wallet");
                // Requires parent.selectedWallet to be set; otherwise the exception is caught
                // below and no activity starts.
                bundle.putString("Wallet", parent.selectedWallet.name);
                serviceIntent.putExtras(bundle);
                // The result comes back to WalletFragment's onActivityResult with request code
                // 241.
                parent.startActivityForResult(serviceIntent, 241);
            } else {
                String msg = JsonResponseParser.parseErrorMessage(response);
                // No dialog appears when the failure reply has no parseable message.
                if(msg != null)
                    AppUtils.showStatusDialog(parent.context, "Error", msg, 0);
            }


        } catch (Exception e) {
            // Because the button was restored first, an exception here still leaves the user able
            // to try again.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        app.util2.AppUtils.logError("onErrorResponse: ", response, WalletFragment.tag);
        parent.progressBar.setVisibility(View.GONE);
        parent.proceedButton.setText("Proceed");
        parent.proceedButton.setEnabled(true);
        if(response != null)
            app.util2.AppUtils.showStatusDialog(parent.context, "Error", response, 0);
    }
}
