package app.ui.screens;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.R;

/**
 * Handles the GST check reply and marks the result on the owner's GST input layout.
 */
public class PanValidationListener implements ResponseCallback {
    public final BusinessDetailsFragment owner;

    public PanValidationListener(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                // The flag is read inverted: false marks the GST number valid, true marks it invalid.
                boolean status = Boolean.valueOf(JsonResponseParser.parseActionFlag(response));

                if (!status) {
                    // gstAvailable changes only on a successful reply; error paths leave the previous
                    // value in place.
                    owner.gstAvailable = true;
                    owner.gstLayout.setEndIconDrawable(owner.getActivity()
                            .getDrawable(R.drawable.ic_done));
                } else {
                    owner.gstAvailable = false;
                    owner.gstLayout.setError("This GST number is not valid");
                }
            } else {
                String message = JsonResponseParser.parseErrorMessage(response);
                // A failed reply with no message leaves the field without an error.
                if (message != null) {
                    owner.gstLayout.setError(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        Log.e("REGISTRATION", "onErrorResponse: " + error);
        if (error != null) {
            owner.gstLayout.setError(error);
        }
    }
}
