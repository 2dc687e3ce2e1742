package app.dmt.ui;

import android.util.Log;
import android.view.View;

import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Runs the form checks, then asks the server to validate the beneficiary account.
 */
public class VerifyClickListener implements View.OnClickListener {
    public final DmtBeneficiaryRegistrationFragment form;

    public VerifyClickListener(DmtBeneficiaryRegistrationFragment k2) {
        this.form = k2;
    }

    @Override
    public void onClick(View view2) {
        if(this.form.validateInputs()) {
            // The button is cleared and disabled while the validation request is pending.
            this.form.validateButton.setText("");
            this.form.validateProgressBar.setVisibility(View.VISIBLE);
            this.form.validateButton.setEnabled(false);
            requestValidation(this.form);
        }
    }

    /**
     * Posts the sender mobile, account number and IFSC as JSON with the bearer token.
     * ValidateCallback handles the response.
     */
    private void requestValidation(DmtBeneficiaryRegistrationFragment k) {
        try {
            new SessionManager(k.context);
            String trim = this.form.accountNumberEditText.getText().toString().trim();
            String trim2 = this.form.ifscEditText.getText().toString().trim();
            String str = this.form.mobileNumber;
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("sender_mobile_number", str);
                jSONObject.put("beneficiary_account_number", trim);
                jSONObject.put("beneficiary_ifsc_code", trim2);
                str = jSONObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // If building the JSON fails, the request still goes out with an empty body.
                str = "";
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> hashMap2 = new HashMap<>();
            String url = ApiEndpoints.validateBeneficiaryUrl;
            Log.e(this.form.logTag, "mURL: " + url);
            ApiClient.sendRequest(this.form.context, url, 1, str, hashMap2, hashMap, new ValidateCallback(this.form));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
