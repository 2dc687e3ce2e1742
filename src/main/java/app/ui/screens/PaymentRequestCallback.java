/*
 * Handles the reply to a card payment request for CardPaymentFragment. Both callbacks first hide
 * the progress bar and re-enable the Proceed button. A success reply yields a checkout URL whose
 * order_id goes to PaymentsActivity, together with the transaction id and amount read from the
 * original request data and the card details from paymentInfo. Failures show an error dialog.
 */
package app.ui.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;


import in.agent.avnspay.app.payment.PaymentsActivity;

public class PaymentRequestCallback implements ResponseCallback {
    public final CardPaymentFragment owner;
    public final String requestData;

    public PaymentRequestCallback(CardPaymentFragment cardPaymentFragment, String requestData) {
        this.owner = cardPaymentFragment;
        // Kept because the transaction id and amount come from this request text, not from the
        // reply.
        this.requestData = requestData;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            owner.progressBar.setVisibility(View.GONE);
            owner.proceedButton.setText("Proceed");
            owner.proceedButton.setEnabled(true);

            if (JsonResponseParser.isSuccess(response)) {
                final String checkoutUrl = JsonResponseParser.parseActionData(response);
                Uri uri = Uri.parse(checkoutUrl);

                uri.getAuthority();
                uri.getPath();
                uri.getScheme();

                uri.getQueryParameterNames();
                // getQueryParameter gives the decoded value, or null when order_id is absent; a
                // query holding order_id=42 gives "42".
                String OrderID = uri.getQueryParameter("order_id");
                String TransactionID = JsonResponseParser.parseTransactionId(this.requestData);
                String Amount =JsonResponseParser.parseAmount(this.requestData);

                Intent intent = new Intent(owner.context, PaymentsActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("OrderID", OrderID);
                bundle.putString("TransactionID", TransactionID);
                bundle.putString("Amount", Amount);
                bundle.putString("Method", "card");
                // Each card key takes a paymentInfo member as it stands, so the pairing here
                // decides what PaymentsActivity receives.
                bundle.putString("CardName", owner.paymentInfo.street);
                bundle.putString("CardNumber", owner.paymentInfo.city);
                bundle.putString("CardExpiryMonth", owner.paymentInfo.state);
                bundle.putString("CardExpiryYear", owner.paymentInfo.zip);
                bundle.putString("CardCVV", owner.paymentInfo.country);

                intent.putExtras(bundle);
                // The result comes back to the fragment's onActivityResult under request code 241.
                owner.startActivityForResult(intent, 241);

            } else {
                String errorMessage = JsonResponseParser.parseErrorMessage(response);
                // A null message shows no dialog, leaving only the reset button.
                if (errorMessage != null) {
                    AppUtils.showStatusDialog(owner.context, "Error", errorMessage, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, owner.tag);
        owner.progressBar.setVisibility(View.GONE);
        owner.proceedButton.setText("Proceed");
        owner.proceedButton.setEnabled(true);
        if (error != null) {
            AppUtils.showStatusDialog(owner.context, "Error", error, 0);
        }
    }
}
