/*
 * Callback of the UPI payment request sent from WalletUpiFragment; both the reply path and the
 * error path first restore the progress bar and the Proceed button. On a success reply it gathers
 * the order id from the reply, the transaction id and amount from the sent payload, and the VPA
 * from the input field, then starts PaymentsActivity for a result. On a failure reply or a
 * transport error it shows the message in a status dialog.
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

/**
 * Handles the reply to a UPI payment request and opens the payment screen with the order details
 * on success.
 */
public class UpiPaymentCallback implements ResponseCallback {

    public final WalletUpiFragment screen;
    /**
     * The JSON body of the request, kept so that its transaction id and amount can be read back
     * once the reply arrives.
     */
    public final String payload;

    public UpiPaymentCallback(WalletUpiFragment screen,
                    String payload) {
        this.screen = screen;
        this.payload = payload;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            // The progress bar and button are reset first, so the form becomes usable again
            // whatever the reply says.
            screen.progressBar.setVisibility(View.GONE);
            screen.proceedButton.setText("Proceed");
            screen.proceedButton.setEnabled(true);

            if (JsonResponseParser.isSuccess(response)) {

                // The order id arrives as a query parameter of the action URL in the reply, not as
                // a JSON field.
                Uri uri = Uri.parse(JsonResponseParser.parseActionData(response));
                uri.getAuthority();
                uri.getPath();
                uri.getScheme();
                uri.getQueryParameterNames();
                // getQueryParameter returns null when the URL has no order_id, and that null is
                // put into the bundle as it is.
                String orderId = uri.getQueryParameter("order_id");

                // Transaction id and amount come from the request payload that was sent, not from
                // the reply.
                String transactionId = JsonResponseParser.parseTransactionId(payload);
                String amount = JsonResponseParser.parseAmount(payload);
                Intent intent = new Intent(screen.context, PaymentsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OrderID", orderId);
                bundle.putString("TransactionID", transactionId);
                bundle.putString("Amount", amount);
                bundle.putString("Method", "upi");
                // The VPA is read from a static field of the fragment, so it shows whatever that
                // field holds now.
                bundle.putString("VPA", WalletUpiFragment.upiIdInput.getText().toString().trim());
                intent.putExtras(bundle);
                // Request code 241 is what the fragment's result handler gets back from
                // PaymentsActivity.
                screen.startActivityForResult(intent, 241);
            } else {
                String errorMessage = JsonResponseParser.parseErrorMessage(response);
                // A failure reply with no message to parse ends silently: the form is usable
                // again, but no dialog appears.
                if (errorMessage != null) {
                    AppUtils.showStatusDialog(screen.context, "Error", errorMessage, 0);
                }
            }
        } catch (Exception e) {
            // Any exception, for example while parsing the action URL, is only printed; the button
            // was already re-enabled above, so the user can try again.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, WalletUpiFragment.TAG);
        screen.progressBar.setVisibility(View.GONE);
        screen.proceedButton.setText("Proceed");
        screen.proceedButton.setEnabled(true);
        // A null error is logged, but the user sees no dialog for it.
        if (error != null) AppUtils.showStatusDialog(screen.context, "Error", error, 0);
    }
}
