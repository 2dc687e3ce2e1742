/*
 * Handles the reply to ChipFragment's payment request. It always resets the progress bar and the
 * Proceed button first. It then either starts the micro ATM flow with the action data from a
 * success reply or shows an error dialog.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;
public class PaymentResponseCallback implements ResponseCallback {

    public final ChipFragment fragment;

    public PaymentResponseCallback(ChipFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String successResponse) {
        try{
            Log.e("onSuccessResponse: ",successResponse);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.proceedButton.setText("Proceed");
            fragment.proceedButton.setEnabled(true);
            if(JsonResponseParser.isSuccess(successResponse)){
                // The action data is logged and passed unchanged to ChipFragment.startMicroAtm.
                String actionToPerform = JsonResponseParser.parseActionData(successResponse);
                Log.e(ChipFragment.TAG, "onSuccess: "+actionToPerform );
                // An empty action string is a success reply with nothing to launch, so the screen
                // stays as it is.
                if(!actionToPerform.isEmpty())
                    ChipFragment.startMicroAtm(this.fragment,actionToPerform);
            }else {
                String message = JsonResponseParser.parseErrorMessage(successResponse);
                // A failure reply whose message can't be parsed only closes the spinner.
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
        Log.e(ChipFragment.TAG, "onErrorResponse: " + errorResponse);
        // Network errors reset the same controls as onSuccess, so the user can try again.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.proceedButton.setText("Proceed");
        fragment.proceedButton.setEnabled(true);
        if(errorResponse != null){
        AppUtils.showStatusDialog(fragment.context,"Error",errorResponse, 0);
        }
    }
}
