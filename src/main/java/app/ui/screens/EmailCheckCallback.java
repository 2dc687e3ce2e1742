/*
 * Handles the server's answer to an email availability check on the contact details form, marking
 * the email as checked or showing an error on the email field.
 */
package app.ui.screens;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.R;

public class EmailCheckCallback implements ResponseCallback {

    public final ContactDetailsFragment fragment;

    public EmailCheckCallback(ContactDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            if (JsonResponseParser.isSuccess(response)) {
                // A false flag means the address is not yet in use.
                boolean flag = Boolean.valueOf(JsonResponseParser.parseActionFlag(response));

                // Only this branch sets isEmailChecked to true; failed responses and network
                // errors leave its value as it was.
                if (!flag) {
                    fragment.isEmailChecked = true;
                    // Update the end icon to show "checked"
                    fragment.emailLayout.setEndIconDrawable(fragment.getActivity().getDrawable(R.drawable.ic_done));
                } else {
                    fragment.isEmailChecked = false;
                    fragment.emailLayout.setError("This email address is already taken");
                }
            } else {
                // Parse error message from API response
                String errorMsg = JsonResponseParser.parseErrorMessage(response);
                if (errorMsg != null) {
                    fragment.emailLayout.setError(errorMsg);
                }
            }

        } catch (Exception e) {
            // Any exception, such as one from parsing, is only printed, so the field shows nothing
            // new.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.e("REGISTRATION", "onErrorResponse: " + error);
        if (error != null) {
            fragment.emailLayout.setError(error);
        }
    }

}
