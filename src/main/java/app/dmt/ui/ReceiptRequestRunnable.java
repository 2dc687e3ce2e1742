package app.dmt.ui;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.payload.request.RequestPayloads;
import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;

/**
 * Sends the OTP entered in the dialog to be verified. It runs as a Runnable so callers can post
 * it, for example after a delay.
 */
public class ReceiptRequestRunnable implements Runnable {
    public final VerifyMobileOtpDialog owner;

    public ReceiptRequestRunnable(VerifyMobileOtpDialog owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        VerifyMobileOtpDialog r = owner;
        try {
            new SessionManager(r.context);
            String mauth = "Bearer " + SessionManager.getAuthToken();
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization",mauth);

            Map<String, String> prmus = new HashMap<>();

            // ForBeneficiary is passed through so the server can tell beneficiary verification
            // from sender verification.
            String mRequestBody = RequestPayloads.buildOtpRequestJson(r.mobileNumber, r.channel.label, r.beneficiaryId, r.otpInput.getText().toString().trim(), r.forBeneficiary);

            String mURL = ApiEndpoints.verifyOtpUrl;
            Log.e(VerifyMobileOtpDialog.TAG, ("mURL: ") + mURL);
            // OtpVerifyCallback handles the result. Exceptions are only printed, and the dialog
            // gets no feedback.
            ApiClient.sendRequest(r.context,mURL,1,mRequestBody,prmus,headers,new OtpVerifyCallback(r));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
