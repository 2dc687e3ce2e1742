/*
 * Handles the server reply to a net banking order request made from the bank list screen. On
 * either outcome it stops the progress bar and re-enables the Proceed button. On success it reads
 * an order_id from the returned action URL, takes the transaction id and amount from the order
 * data given at construction, and starts PaymentsActivity for a result with those values and the
 * selected bank code. Otherwise it shows the server's error message.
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

import java.util.Set;

public class NetBankingResponseListener implements ResponseCallback {

    public final BankListFragment fragment;
    public final String orderData;

    public NetBankingResponseListener(BankListFragment fragment, String orderData) {

        this.fragment = fragment;
        this.orderData = orderData;
    }

    @Override
    public void onSuccess(String response) {

        try {

            Log.e("onSuccessResponse: ", response);

            fragment.progressBar.setVisibility(View.GONE);
            fragment.proceedButton.setText("Proceed");
            fragment.proceedButton.setEnabled(true);

            if (JsonResponseParser.isSuccess(response)) {

                // Uri.parse throws on a null action string and getQueryParameter throws on a
                // non-hierarchical URI, and both cases land in the catch block below.
                Uri uri                 = Uri.parse(JsonResponseParser.parseActionData(response));
                String scheme           = uri.getScheme();
                String authority        = uri.getAuthority();
                String path             = uri.getPath();
                Set<String> paramNames  = uri.getQueryParameterNames();
                // A missing order_id yields null, which is passed on as the OrderID extra.
                String orderId          = uri.getQueryParameter("order_id");

                String mOrderId         = JsonResponseParser.parseTransactionId(orderData);
                String mOrderAmount     = JsonResponseParser.parseAmount(orderData);

                Intent intent           = new Intent(fragment.context, PaymentsActivity.class);
                Bundle extras           = new Bundle();

                extras.putString("OrderID", orderId);
                extras.putString("TransactionID", mOrderId);
                extras.putString("Amount", mOrderAmount);
                extras.putString("Method", "netbanking");
                extras.putString("Bank", fragment.selectedBank.code);

                intent.putExtras(extras);
                // The fragment's result handling must check request code 241 to recognise the
                // return from this payment.
                fragment.startActivityForResult(intent, 241);

            } else {

                String message = JsonResponseParser.parseErrorMessage(response);

                // When no message can be parsed, the failure shows no dialog.
                if (message != null) AppUtils.showStatusDialog(fragment.context, "Error", message, 0);

            }

        } catch (Exception e) {
            // Any exception, including a null selectedBank, is printed and reported to the user;
            // the payment screen does not open.
            e.printStackTrace();
            AppUtils.showStatusDialog(fragment.context, "Error", "Unable to proceed with payment", 0);
        }
    }

    @Override
    public void onError(String error) {

        AppUtils.logMessage("onErrorResponse: ", error, BankListFragment.TAG);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.proceedButton.setText("Proceed");
        fragment.proceedButton.setEnabled(true);
        // A null error only restores the button and shows no dialog.
        if (error != null) AppUtils.showStatusDialog(fragment.context, "Error", error, 0);
    }
}
