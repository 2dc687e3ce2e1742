package app.dmt.ui;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

/**
 * Reads the remaining limit and sender name for a receipt and decides whether to show the "send
 * more" option.
 */
public class ReceiptDetailsCallback implements ResponseCallback {

    public final ReceiptDialogFragment owner;

    public ReceiptDetailsCallback(ReceiptDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            ReceiptDialogFragment r = owner;
            Log.e(r.tag, ("onSuccess: ") + response);
            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    r.amount = ServiceResponseParser.getAvailableLimit(response);

                    // The result of isChannelExhausted is discarded.
                    ServiceResponseParser.isChannelExhausted(response);

                    r.transferType = ServiceResponseParser.parsePersonName(response);
                    // The parsed name has no mobile number, so it is taken from the transaction.
                    r.transferType.mobileNumber = r.transaction.senderMobile;
                    if (r.sendMore) {
                        // The option shows only when the limit is below 100. At 100 or more it is
                        // hidden.
                        if (r.amount < 100) {
                            r.sendMoreView.setVisibility(View.VISIBLE);
                            r.sendMoreLayout.setVisibility(View.VISIBLE);
                        } else {

                            r.sendMoreView.setVisibility(View.GONE);
                            r.sendMoreLayout.setVisibility(View.GONE);
                        }
                    }

                } else {
                    final String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(r.context, "Error", errorMessage, 0);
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
        }
    }
}
