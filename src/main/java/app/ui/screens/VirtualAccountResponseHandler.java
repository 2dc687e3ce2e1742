/*
 * Handles the reply to a virtual account check on VirtualAccountDetailsFragment. Both paths call
 * showContent first. On success, a true action flag triggers fetchAccountDetails; a false flag
 * shows a fixed error dialog. A server failure shows the parsed error message, and a transport
 * error shows the error text if it is not null.
 */
package app.ui.screens;

import android.util.Log;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class VirtualAccountResponseHandler implements ResponseCallback {
    public final VirtualAccountDetailsFragment parent;
    public VirtualAccountResponseHandler(VirtualAccountDetailsFragment parent) { this.parent=parent; }
    @Override
    public void onSuccess(String response) {
        try {
            // Called first so the content is shown again even if parsing below throws.
            parent.showContent();
            Log.e("onSuccessResponse: ", response);
            if(JsonResponseParser.isSuccess(response)) {
                // The action flag decides whether the account details are fetched next.
                boolean vaExist = JsonResponseParser.parseActionFlag(response);
                if (vaExist) {
                    Log.e(VirtualAccountDetailsFragment.TAG, "VA Exist: " );
                    VirtualAccountDetailsFragment.fetchAccountDetails(parent);
                } else {
                    Log.e(VirtualAccountDetailsFragment.TAG, "VA Not Exist: " );
                    AppUtils.showStatusDialog(parent.context, "Error", "Unable to fetch account details",0);
                }
            } else
                AppUtils.showStatusDialog(parent.context, "Error", JsonResponseParser.parseErrorMessage(response), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        parent.showContent();
        app.util2.AppUtils.logError("onErrorResponse: ", response, VirtualAccountDetailsFragment.TAG);
        // A null error text is only logged, with no dialog.
        if(response != null)
            app.util2.AppUtils.showStatusDialog(parent.context, "Error", response, 0);
    }
}
