/*
 * Handles a reply for ReceiptDialogFragment. A success reply replaces the fragment's item list
 * with the parsed transaction details, binds the receipt and fills the fragment's RecyclerView
 * through a new ReceiptTransactionAdapter. A transport error or an error reply shows a status
 * dialog and closes the fragment, but only when it carries a message. A null reply changes
 * nothing.
 */
package app.dmt.ui;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dmt.adapter.ReceiptTransactionAdapter;
import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class ChannelListCallback implements ResponseCallback {
    public final ReceiptDialogFragment owner;

    public ChannelListCallback(ReceiptDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final String response) {
        try {
            Log.e(owner.tag, ("onSuccess: ") + response);
            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    // The old list is emptied before the field is pointed at the newly parsed
                    // list, so anything still holding the old list sees it empty.
                    owner.items.clear();
                    owner.items = ServiceResponseParser.parseTransactionDetails(response);
                    // Binding runs after items is replaced and before the list view is set up. If
                    // binding throws, the catch below ends the call and no adapter is set.
                    ReceiptDialogFragment.bindReceipt(owner, owner.transaction);

                    owner.transactionDetailsList.setHasFixedSize(true);
                    // A vertical, non-reversed linear layout is created on every success reply,
                    // replacing any layout manager set before.
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(owner.context, LinearLayoutManager.VERTICAL, false);
                    owner.transactionDetailsList.setLayoutManager(layoutManager);
                    owner.transactionDetailsList.setItemAnimator(new DefaultItemAnimator());

                    final Context context = owner.context;
                    // The adapter gets the list just parsed, so its rows match owner.items until
                    // that field is replaced again.
                    owner.listAdapter = new ReceiptTransactionAdapter(context, owner.items);
                    owner.transactionDetailsList.setAdapter(owner.listAdapter);
                } else {
                    final String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(owner.context, "Error", errorMessage, 0);
                        // The receipt is closed only when there is an error message. An
                        // error response without one leaves it open.
                        owner.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        if (response != null) {
            AppUtils.showStatusDialog(owner.context, "Error", response, 0);
            owner.dismiss();
        }
    }
}
