/*
 * Handles a reply for ReceiptDialogFragment. A success reply stores the available limit in
 * owner.amount and sets transferType from the parsed person, taking the mobile number from the
 * shown transaction. When sendMore is set, it also shows or hides the send-more views based on
 * that limit. A transport error or an error reply with a message only shows a status dialog, and
 * the fragment stays open.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class ReceiptDetailsCallback implements ResponseCallback {

    public final ReceiptDialogFragment owner;

    public ReceiptDetailsCallback(ReceiptDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e(owner.tag, ("onSuccess: ") + response);
            if (response != null) {
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    owner.amount = ServiceResponseParser.getAvailableLimit(response);

                    ServiceResponseParser.isChannelExhausted(response);

                    owner.transferType = ServiceResponseParser.parsePersonName(response);
                    // The parsed person's mobile number is always overwritten with the
                    // transaction's sender mobile, whatever the reply held.
                    owner.transferType.mobileNumber = owner.transaction.senderMobile;
                    if (owner.sendMore) {
                        // The send-more views are shown only when the limit is below 100: a limit
                        // of 80 shows them, while 100 or more hides them. With sendMore unset they
                        // are left as they were.
                        if (owner.amount < 100) {
                            owner.sendMoreView.setVisibility(View.VISIBLE);
                            owner.sendMoreLayout.setVisibility(View.VISIBLE);
                        } else {

                            owner.sendMoreView.setVisibility(View.GONE);
                            owner.sendMoreLayout.setVisibility(View.GONE);
                        }
                    }

                } else {
                    final String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    if (errorMessage != null) {
                        AppUtils.showStatusDialog(owner.context, "Error", errorMessage, 0);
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
