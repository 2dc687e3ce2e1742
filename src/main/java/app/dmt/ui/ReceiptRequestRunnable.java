/*
 * Sends the OTP verification request for VerifyMobileOtpDialog. It builds a bearer Authorization
 * header from the saved token and a JSON body from the dialog's mobile number, channel label,
 * beneficiary ID, trimmed OTP text and forBeneficiary flag. It then POSTs that body to the
 * verify-OTP URL, with an OtpVerifyCallback on the same dialog handling the reply.
 */
package app.dmt.ui;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import app.payload.request.RequestPayloads;
import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;

public class ReceiptRequestRunnable implements Runnable {
    public final VerifyMobileOtpDialog owner;

    public ReceiptRequestRunnable(VerifyMobileOtpDialog owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            new SessionManager(owner.context);
            String mauth = "Bearer " + SessionManager.getAuthToken();
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization",mauth);

            Map<String, String> prmus = new HashMap<>();

            // The OTP is read from the input when run() executes, so the text sent is whatever the
            // field holds at that moment.
            String mRequestBody = RequestPayloads.buildOtpRequestJson(owner.mobileNumber, owner.channel.label, owner.beneficiaryId, owner.otpInput.getText().toString().trim(), owner.forBeneficiary);

            String mURL = ApiEndpoints.verifyOtpUrl;
            Log.e(VerifyMobileOtpDialog.TAG, ("mURL: ") + mURL);
            ApiClient.sendRequest(owner.context,mURL,Request.Method.POST,mRequestBody,prmus,headers,new OtpVerifyCallback(owner));

        } catch (Exception e) {
            // Any exception while building or sending the request is only printed here.
            e.printStackTrace();
        }
    }
}
