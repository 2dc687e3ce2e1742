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

/**
 * Loads a receipt's transaction items and binds them to the list once the request succeeds.
 */
public class ChannelListCallback implements ResponseCallback {
    public final ReceiptDialogFragment owner;

    public ChannelListCallback(ReceiptDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final String response) {
        try {
            ReceiptDialogFragment r = owner;
            Log.e(r.tag, ("onSuccess: ") + response);
            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    // The old list is cleared, then replaced with the parsed list. The adapter
                    // built below holds the new list instead.
                    r.items.clear();
                    r.items = ServiceResponseParser.parseTransactionDetails(response);
                    // The receipt is populated before the adapter is attached, so the header
                    // fields appear together with the list.
                    ReceiptDialogFragment.bindReceipt(r, r.transaction);

                    r.transactionDetailsList.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(r.context, LinearLayoutManager.VERTICAL, false);
                    r.transactionDetailsList.setLayoutManager(layoutManager);
                    r.transactionDetailsList.setItemAnimator(new DefaultItemAnimator());

                    final Context context = r.context;
                    r.listAdapter = new ReceiptTransactionAdapter(context, r.items);
                    r.transactionDetailsList.setAdapter(r.listAdapter);
                } else {
                    final String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(r.context, "Error", errorMessage, 0);
                        // The receipt is closed only when there is an error message. An
                        // error response without one leaves it open.
                        r.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        ReceiptDialogFragment r = owner;
        if (response != null) {
            AppUtils.showStatusDialog(r.context, "Error", response, 0);
            r.dismiss();
        }
    }
}
