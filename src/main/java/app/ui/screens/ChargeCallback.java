/*
 * Handles the charges reply for WalletAccountDetailsFragment by storing the parsed transfer
 * request on the fragment and changing which charge views and the Proceed button are visible. It
 * reads fragment.amount, the balance that BalanceUpdateCallback4 stores, so the button is shown
 * only once that balance is above zero.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

public class ChargeCallback implements ResponseCallback {

    public final WalletAccountDetailsFragment fragment;

    public ChargeCallback(WalletAccountDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String successResponse) {
        try{
            Log.e("onSuccessResponse: ",successResponse);
            if(JsonResponseParser.isSuccess(successResponse)){
                fragment.transferRequest = JsonResponseParser.parseWtbCharges(successResponse);

                if(fragment.transferRequest != null){
                    // With an amount of 0 the button's visibility is left as it was, not hidden.
                    if(fragment.amount > 0){
                        fragment.proceedButton.setVisibility(View.VISIBLE);
                    }
                }else {
                    fragment.noteText.setVisibility(View.GONE);
                    fragment.chargeText.setVisibility(View.GONE);
                    fragment.proceedButton.setVisibility(View.GONE);
                }
            }else{
                JsonResponseParser.parseErrorMessage(successResponse);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(String errorResponse) {
        // Network errors are only logged, and the views keep their current state.
        Log.e(WalletAccountDetailsFragment.TAG, "onErrorResponse: " + errorResponse);
    }

}
