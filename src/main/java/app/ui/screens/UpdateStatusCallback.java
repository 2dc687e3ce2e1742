/*
 * Handles the status update reply for MPosWithdrawFragment. Both callbacks restore the Proceed
 * button and hide the progress bar first. A success reply is only logged, while a failure or a
 * network error shows an error dialog when a message is available.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;
public class UpdateStatusCallback implements ResponseCallback {

    public final MPosWithdrawFragment fragment;

    public UpdateStatusCallback(MPosWithdrawFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String successResponse) {
        try{
            Log.e("onSuccessResponse: ",successResponse);
            fragment.proceedButton.setText("Proceed");
            fragment.proceedButton.setEnabled(true);
            // The controls are reset before parsing, so they come back even if parsing throws into
            // the catch below.
            fragment.progressBar.setVisibility(View.GONE);
            if(JsonResponseParser.isSuccess(successResponse)){
                Log.e(MPosWithdrawFragment.TAG, "onSuccess: UpdateStatus");
            }else {
                String message = JsonResponseParser.parseErrorMessage(successResponse);
                // A failure reply without a parsable message shows nothing beyond the reset.
                if(message != null){
                AppUtils.showStatusDialog(fragment.context,"Error",message, 0);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(String errorResponse) {
        Log.e(MPosWithdrawFragment.TAG, "onErrorResponse: " + errorResponse);
        fragment.proceedButton.setText("Proceed");
        fragment.proceedButton.setEnabled(true);
        fragment.progressBar.setVisibility(View.GONE);
        if(errorResponse != null){
        AppUtils.showStatusDialog(fragment.context,"Error",errorResponse, 0);
        }
    }
}
