/*
 * Handles the pay request's result for the bill fetch-and-pay activity. Both paths first hide the
 * progress bar and restore the Pay button, so the user can retry after any outcome. A successful
 * service reply is returned to the calling activity and the screen closes; a service failure or
 * transport error is shown in an error dialog.
 */
package app.bbps.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.agent.avnspay.app.bbps.activity.BBPSFetchPayBills;

import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;
import app.util2.AppUtils;
public class BillPaymentCallback implements ResultCallback {

    public final BBPSFetchPayBills bills;

    public BillPaymentCallback(BBPSFetchPayBills bills) {
        this.bills = bills;
    }

    @Override
    public void onSuccess(String response) {
        bills.progressBar.setVisibility(View.GONE);
        bills.payButton.setText("Pay");
        bills.payButton.setEnabled(true);
        // A null reply only resets the UI; parse exceptions below are printed and swallowed with
        // no dialog.
        if (response != null) {
            try {
                if (ServiceResponseParser.isServiceSuccess(response)) {
                    Intent resultIntent = new Intent();
                    // The raw reply string is passed back unchanged under the ResultData extra
                    // with RESULT_OK before finish closes the activity.
                    resultIntent.putExtra("ResultData", response);
                    bills.setResult(Activity.RESULT_OK, resultIntent);
                    bills.finish();
                } else {
                    String serviceErrorMessage = ServiceResponseParser.getServiceErrorMessage(response);
                    if (serviceErrorMessage != null) {
                        AppUtils.showStatusDialog(
                                bills.context,
                                "Error",
                                serviceErrorMessage,
                                0
                        );
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        bills.progressBar.setVisibility(View.GONE);
        bills.payButton.setText("Pay");
        bills.payButton.setEnabled(true);
        if (errorMsg != null) {
            AppUtils.showStatusDialog(
                    bills.context,
                    "Error",
                    errorMsg,
                    0);
        }
    }
}
