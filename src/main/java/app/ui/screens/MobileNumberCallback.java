/*
 * Handles the server's answer to a mobile number availability check on the contact details form,
 * marking the number as checked or showing an error on the mobile field.
 */
package app.ui.screens;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.R;

public class MobileNumberCallback implements ResponseCallback {

    public final ContactDetailsFragment fragment;

    public MobileNumberCallback(ContactDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            if (JsonResponseParser.isSuccess(response)) {
                boolean flag = Boolean.valueOf(JsonResponseParser.parseActionFlag(response));
                // A false flag means the number is not yet registered, so it is accepted.
                if (!flag) {
                    fragment.isMobileChecked = true;
                    // Update the end icon to show "checked"
                    fragment.mobileLayout.setEndIconDrawable(fragment.getActivity().getDrawable(R.drawable.ic_done));
                } else {
                    fragment.isMobileChecked = false;
                    fragment.mobileLayout.setError("This mobile number is already registered");
                }
            } else {
                // Parse error message from API response
                String errorMsg = JsonResponseParser.parseErrorMessage(response);
                // A failed response with no parsable message leaves both the field and
                // isMobileChecked untouched.
                if (errorMsg != null) {
                    fragment.mobileLayout.setError(errorMsg);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; nothing is shown on the field.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.e("REGISTRATION", "onErrorResponse: " + error);
        if (error != null) {
            fragment.mobileLayout.setError(error);
        }
    }

}
