/*
 * Validates the sender registration form and, if it passes, posts the sender details with a bearer
 * token and hands the reply to RegistrationCheckCallback. While the request runs, the submit
 * button is blanked and disabled and the progress bar is shown; the callback or the catch block
 * restores them.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Objects;

import com.android.volley.Request;
import app.dmt.endpoints.ApiEndpoints;
import app.payload.request.RequestPayloads;
import app.service.response2.ApiClient;
import app.service.response2.PhoneValidator;
import app.service.response2.SessionManager;
import app.util2.AppUtils;

public class SubmitClickListener implements View.OnClickListener {
    public final SenderRegistrationFragment fragment;

    public SubmitClickListener(SenderRegistrationFragment senderRegistrationFragment) {

        fragment = senderRegistrationFragment;
    }

    @Override 
    public void onClick(View view) {
        // The checks run in order and stop at the first failure, so each click marks only one
        // field; for example, a bad mobile number hides a missing address.
        boolean isValid = true;
        if (!PhoneValidator.isValidMobile(fragment.mobileEdit.getText().toString().trim())) {
            fragment.mobileLayout.setError("Please enter valid mobile");
            isValid = false;
        } else if (AppUtils.isFieldEmpty(fragment.firstNameEdit)) {
            fragment.firstNameLayout.setError("Please enter valid first name");
            isValid = false;
        } else if (AppUtils.isFieldEmpty(fragment.nameEdit)) {
            fragment.nameLayout.setError("Please enter valid last name");
            isValid = false;
        } else {
            if (AppUtils.isFieldEmpty(fragment.addressEdit)) {
                fragment.addressLayout.setError("Please enter valid address");
                isValid = false;
            }
        }
        if (isValid) {
            // The label is kept only so the catch block can restore it; the callbacks set the text
            // "Submit" instead.
            CharSequence submitLabel = fragment.submitButton.getText();
            fragment.submitButton.setText("");
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.submitButton.setEnabled(false);

            // The local shadows the field for the rest of the block; both refer to the same
            // fragment.
            SenderRegistrationFragment fragment = this.fragment;
            Objects.requireNonNull(fragment);
                try {
                    // The SessionManager is built with the context before the static getAuthToken
                    // read below; the instance is not kept.
                    new SessionManager(fragment.context);

                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                    // The cookie map is sent empty; the only header set is Authorization.
                    HashMap<String, String> cookie = new HashMap<>();

                    // All four fields are trimmed; a null channel throws here and ends in the
                    // catch block, which restores the button.
                    String requestBody = RequestPayloads.buildUserProfileJson(fragment.mobileEdit.getText().toString().trim(),
                            fragment.firstNameEdit.getText().toString().trim(), fragment.nameEdit.getText().toString().trim(),
                            fragment.addressEdit.getText().toString().trim(), fragment.channel.label);

                    Log.e(fragment.tag, "mRequestBody: "+requestBody);
                    String mURL = ApiEndpoints.registerSenderUrl;
                    Log.e(fragment.tag,  "mURL: "+mURL);
                    // The reply goes to RegistrationCheckCallback, which hides the progress bar
                    // and re-enables the button.
                    ApiClient.sendRequest(fragment.context, mURL, Request.Method.POST, requestBody, cookie, headers, new RegistrationCheckCallback(fragment));
                } catch (Exception exception) {
                    // Any exception while building or sending the request restores the saved
                    // label, hides the progress bar and shows a retry toast.
                    exception.printStackTrace();
                    fragment.submitButton.setText(submitLabel);
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.submitButton.setEnabled(true);
                    Toast.makeText(fragment.context, "Unable to submit, please try again", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
