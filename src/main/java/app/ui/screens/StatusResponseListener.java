/*
 * Reply handler for VirtualAccountDetailsFragment's account-details request. Both paths call
 * showContent first. A successful reply is parsed into accountDetails and shown when non-null, and
 * a failed reply shows its parsed error message. A transport error is logged and is shown only if
 * its text is non-null.
 */
package app.ui.screens;

import android.util.Log;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;


public class StatusResponseListener implements ResponseCallback {

    public final VirtualAccountDetailsFragment fragment;

    public StatusResponseListener(VirtualAccountDetailsFragment f) { fragment = f; }

    @Override
    public void onSuccess(String response) {
        try {
            // Called before parsing, so the content view returns even if parsing then throws.
            fragment.showContent();
            Log.e("onSuccessResponse: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                fragment.accountDetails = JsonResponseParser.parseCdmDetails(response);
                // A null parse result leaves accountDetails null and shows neither details nor a
                // dialog.
                if (fragment.accountDetails != null) {
                    VirtualAccountDetailsFragment.showAccountDetails(fragment);
                }
            } else {
                AppUtils.showStatusDialog(fragment.context, "Error", JsonResponseParser.parseErrorMessage(response), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        fragment.showContent();
        AppUtils.logError("onErrorResponse: ", error, VirtualAccountDetailsFragment.TAG);
        if (error != null) {
            AppUtils.showStatusDialog(fragment.context,"Error", error,0);
        }
    }
}
