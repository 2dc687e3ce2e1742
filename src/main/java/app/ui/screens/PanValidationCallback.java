/*
 * Handles the reply to a PAN check for BusinessDetailsFragment. When the action flag is not
 * "true", panValid is set and a done icon is shown; otherwise panValid is cleared and the field
 * shows a not-valid error. Failure replies and network errors show their message on panLayout.
 */
package app.ui.screens;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;
import in.agent.avnspay.app.R;

public class PanValidationCallback implements ResponseCallback {
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                // Boolean.valueOf(String) gives true only for "true" in any letter case, so a null
                // or unexpected flag marks the PAN as valid.
                if (!Boolean.valueOf(JsonResponseParser.parseActionFlag(response))) {
                    fragment.panValid = true;
                    fragment.panLayout.setEndIconDrawable(fragment.getActivity().getDrawable(R.drawable.ic_done));
                } else {
                    fragment.panValid = false;
                    fragment.panLayout.setError("This PAN Card is not valid");
                }
            } else {
                // panValid is left unchanged on a failure reply, and a null message sets no error.
                String errorMsg = JsonResponseParser.parseErrorMessage(response);
                if (errorMsg != null)
                    fragment.panLayout.setError(errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, "REGISTRATION");
        // A null error is only logged, so the field keeps its current state.
        if (error != null)
            fragment.panLayout.setError(error);
    }

    public final BusinessDetailsFragment fragment;

    public PanValidationCallback(BusinessDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
