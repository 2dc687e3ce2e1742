/*
 * Handles the reply to a PAN check for PersonalDetailsFragment. The reply's action flag tells
 * whether the PAN is already registered: when it is not, pinLoaded is set and a done icon is
 * shown, and when it is, pinLoaded is cleared and the field shows an error. Failure replies and
 * network errors put their message on panLayout.
 */
package app.ui.screens;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;
import in.agent.avnspay.app.R;

public class PanRegistrationCallback implements ResponseCallback {
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                // Boolean.valueOf(String) is true only for "true" in any letter case, so a null or
                // any other flag counts as not registered.
                if (!Boolean.valueOf(JsonResponseParser.parseActionFlag(response))) {
                    fragment.pinLoaded = true;
                    fragment.panLayout.setEndIconDrawable(fragment.getActivity().getDrawable(R.drawable.ic_done));
                } else {
                    fragment.pinLoaded = false;
                    fragment.panLayout.setError("This PAN Card is already registered with us");
                }
            } else {
                // A failure reply leaves pinLoaded as it was and sets an error only when a message
                // can be parsed.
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
        AppUtils.logError("onErrorResponse: ", error, fragment.logTag);
        // A null error is logged without touching the field.
        if (error != null)
            fragment.panLayout.setError(error);
    }

    public final PersonalDetailsFragment fragment;

    public PanRegistrationCallback(PersonalDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
