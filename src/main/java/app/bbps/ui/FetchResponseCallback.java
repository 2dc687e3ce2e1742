/*
 * Handles the reply to a request started from BillerPaymentFragment. Both outcomes first hide the
 * progress bar, re-enable the action button and set its label back to Fetch or Pay according to
 * isFetchMode. A success reply is checked with ServiceResponseParser. If the service succeeded,
 * the form is reset and any transaction ID is passed to fetchBill; otherwise the service's error
 * message is shown in a dialog.
 */
package app.bbps.ui;

import android.view.View;

import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;
import app.util2.AppUtils;
public class FetchResponseCallback
        implements ResultCallback {
    public final BillerPaymentFragment sheet;

    @Override
    public void onError(final String message) {
        this.sheet.progressBar.setVisibility(View.GONE);
        this.sheet.fetchButton.setEnabled(true);
        final BillerPaymentFragment sheet = this.sheet;
        if (sheet.isFetchMode) {
            sheet.fetchButton.setText("Fetch");
        } else {
            sheet.fetchButton.setText("Pay");
        }
        // A null message skips the dialog, so the user sees only the restored button.
        if (message != null) {
            AppUtils.showStatusDialog(this.sheet.context, "Error", message, 0);
        }
    }


    @Override
    public void onSuccess(final String data) {
        this.sheet.progressBar.setVisibility(View.GONE);
        this.sheet.fetchButton.setEnabled(true);
        final BillerPaymentFragment sheet = this.sheet;
        if (sheet.isFetchMode) {
            sheet.fetchButton.setText("Fetch");
        } else {
            sheet.fetchButton.setText("Pay");
        }
        if (data != null) {
            try {
                if (ServiceResponseParser.isServiceSuccess(data)) {
                    // The reset runs before the ID is read, so fetchBill works on an already
                    // cleared form.
                    this.sheet.resetForm();
                    final String transactionId = ServiceResponseParser.getTransactionId(data);
                    // A blank ID such as "  " skips the fetch, but the form has still been reset.
                    if (transactionId != null && !transactionId.trim().isEmpty()) {
                        this.sheet.fetchBill(transactionId);
                    }
                } else {
                    final String serviceErrorMessage = ServiceResponseParser.getServiceErrorMessage(data);
                    if (serviceErrorMessage != null) {
                        AppUtils.showStatusDialog(this.sheet.context, "Error", serviceErrorMessage, 0);
                    }
                }
            } catch (Exception ex) {
                // Parsing failures are only logged; the button was restored above, so the form can
                // be used again.
                ex.printStackTrace();
            }
        }
    }

    public FetchResponseCallback(final BillerPaymentFragment sheet) {
        this.sheet = sheet;
    }
}
