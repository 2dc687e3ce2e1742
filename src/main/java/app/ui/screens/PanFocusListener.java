/*
 * Checks the business PAN as its field loses focus. A badly formed value gets an inline error on
 * panLayout, and a well-formed one is sent to the server, with PanValidationCallback handling the
 * reply. The result lives in BusinessDetailsFragment's panValid flag, which this listener and that
 * callback both write.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.ValidationUtils;
import app.api.urls.ApiUrls;
import app.util2.AppUtils;

import java.util.HashMap;

public class PanFocusListener implements View.OnFocusChangeListener  {
    private final BusinessDetailsFragment panFragment;

    public PanFocusListener(BusinessDetailsFragment fragment) {
        this.panFragment = fragment;
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        // Gaining focus does nothing; checks run only when the user leaves the field.
        if (!hasFocus) {
            if (!AppUtils.isBlank(panFragment.panInput)) {
                // Verification is reset before the request and is expected to be set again by
                // PanValidationCallback.
                panFragment.panValid = false;
                final String panNumber = panFragment.panInput.getText().toString().trim();
                // The local format check runs first, so a malformed PAN sends no request and
                // panValid stays false.
                if (ValidationUtils.isValidPan(panNumber)) {
                    panFragment.panLayout.setError(null);
                    try {
                        String pan = panFragment.panInput.getText().toString().trim();
                        // The header and parameter maps are sent empty; the PAN travels only in
                        // the URL.
                        HashMap headers = new HashMap<>();
                        HashMap<String, String> params = new HashMap<>();
                        // The PAN is appended to the URL path, and the request uses GET with
                        // an empty body.
                        String url = ApiUrls.checkBusinessPanUrl + pan;
                        Log.e("REGISTRATION", "mURL: " + url);
                        ApiRequester.sendRequest(panFragment.context, url, Request.Method.GET, "", params, headers,
                                new PanValidationCallback(panFragment));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    panFragment.panLayout.setError("Please enter valid pancard number");
                }
            } else {
                // A blank field is accepted as valid without any request.
                panFragment.panValid = true;
            }
        }
    }
}
