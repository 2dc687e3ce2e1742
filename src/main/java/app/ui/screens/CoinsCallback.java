/*
 * Handles the reply to a ServiceDetailsFragment purchase request. On both success and error it
 * first hides both progress bars and puts the "Amount" and "Coins" labels back on the two buttons.
 * A success reply then opens the fragment's own status dialog with the action message, while a
 * failure reply or a network error opens the shared AppUtils status dialog.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class CoinsCallback implements ResponseCallback {
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // Both buttons are reset whichever one started the request, so neither keeps a loading
            // state.
            fragment.amountProgress.setVisibility(View.GONE);
            fragment.coinProgress.setVisibility(View.GONE);
            fragment.buyAmountButton.setText("Amount");
            fragment.buyCoinButton.setText("Coins");
            if (JsonResponseParser.isSuccess(response)) {
                // Success goes through ServiceDetailsFragment.showStatusDialog, which also
                // receives the fragment; the error paths use AppUtils.showStatusDialog with only
                // the context.
                ServiceDetailsFragment.showStatusDialog(fragment, fragment.context, "Success", JsonResponseParser.parseActionMessage(response), 1);
            } else {
                String errorMsg = JsonResponseParser.parseErrorMessage(response);
                // A failure reply without a parsable message shows nothing beyond the reset
                // buttons.
                if (errorMsg != null)
                    AppUtils.showStatusDialog(fragment.context, "Error", errorMsg, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, fragment.tag);
        fragment.amountProgress.setVisibility(View.GONE);
        fragment.coinProgress.setVisibility(View.GONE);
        fragment.buyAmountButton.setText("Amount");
        fragment.buyCoinButton.setText("Coins");
        // A null error is logged and resets the buttons without opening a dialog.
        if (error != null) AppUtils.showStatusDialog(fragment.context, "Error", error, 0);
    }

    public final ServiceDetailsFragment fragment;

    public CoinsCallback(ServiceDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
