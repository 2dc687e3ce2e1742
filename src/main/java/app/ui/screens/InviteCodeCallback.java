/*
 * Handles the invite-code check for ContactDetailsFragment. It hides the spinner, restores the
 * Apply label and marks the code field as accepted or in error. The outcome is kept in the
 * fragment's isPasswordChecked flag, which is set only when the reply reports success.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import in.agent.avnspay.app.R;

public class InviteCodeCallback implements ResponseCallback {

    public final ContactDetailsFragment fragment;

    public InviteCodeCallback(ContactDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String successResponse) {
        try{
            Log.e("onSuccessResponse: ",successResponse);
            fragment.inviteCodeProgress.setVisibility(View.GONE);
            fragment.applyInviteButton.setText("Apply");
            if(JsonResponseParser.isSuccess(successResponse)){
                // The reply's action flag decides validity: true shows a done icon, and false sets
                // the invalid-code error.
                Boolean isValid = Boolean.valueOf(JsonResponseParser.parseActionFlag(successResponse));
                if(isValid){
                    fragment.isPasswordChecked = true;
                    fragment.inviteCodeLayout.setEndIconDrawable(fragment.getActivity().getDrawable(R.drawable.ic_done));
                }else {
                    fragment.isPasswordChecked = false;
                    fragment.inviteCodeLayout.setError("This invite code is invalid");
                }
            }else {
                // A failed reply shows a message only when the parser finds one, and it leaves
                // isPasswordChecked unchanged.
                String errorText = JsonResponseParser.parseErrorMessage(successResponse);
                if(errorText != null)
                fragment.inviteCodeLayout.setError(errorText);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(String errorResponse) {
        Log.e("REGISTRATION", "onErrorResponse: " + errorResponse);
        fragment.inviteCodeProgress.setVisibility(View.GONE);
        // On a network error the Apply button is made visible again rather than relabelled.
        fragment.applyInviteButton.setVisibility(View.VISIBLE);
        if(errorResponse != null)
            fragment.inviteCodeLayout.setError(errorResponse);
    }

}
