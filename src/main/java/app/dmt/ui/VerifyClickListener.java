/*
 * When Validate is tapped and the form passes its checks, sends the beneficiary's account number
 * and IFSC code, with the sender's mobile number, for validation. The button is put into a busy
 * state first, and the response goes to ValidateCallback with the form.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;

import java.util.HashMap;

import org.json.JSONObject;

public class VerifyClickListener implements View.OnClickListener {
    public final DmtBeneficiaryRegistrationFragment form;

    public VerifyClickListener(DmtBeneficiaryRegistrationFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if(this.form.validateInputs()) {
            // Clears the button text, shows its progress bar and disables the button so it cannot
            // be tapped again meanwhile.
            this.form.validateButton.setText("");
            this.form.validateProgressBar.setVisibility(View.VISIBLE);
            this.form.validateButton.setEnabled(false);
            requestValidation(this.form);
        }
    }

    /**
     * The fields are read through this.form; the fragment argument only supplies the context for
     * the SessionManager.
     */
    private void requestValidation(DmtBeneficiaryRegistrationFragment fragment) {
        try {
            new SessionManager(fragment.context);
            String accountNumber = this.form.accountNumberEditText.getText().toString().trim();
            String ifscCode = this.form.ifscEditText.getText().toString().trim();
            String body;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sender_mobile_number", this.form.mobileNumber);
                jsonObject.put("beneficiary_account_number", accountNumber);
                jsonObject.put("beneficiary_ifsc_code", ifscCode);
                body = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                body = "";
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String url = ApiEndpoints.validateBeneficiaryUrl;
            Log.e(this.form.logTag, "mURL: " + url);
            // Sent as a POST with the JSON body and a bearer token header; any exception while
            // building or sending is printed.
            ApiClient.sendRequest(this.form.context, url, Request.Method.POST, body, params, headers, new ValidateCallback(this.form));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
