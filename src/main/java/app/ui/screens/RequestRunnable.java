/*
 * Runnable that sends an OTP verification request for OtpVerifyFragment. The body holds the
 * fragment's mobile number and the trimmed PIN entry, the POST goes to the verify-OTP URL, and
 * OtpVerifyCallback handles the reply.
 */
package app.ui.screens;

import android.util.Log;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.ResponseCallback;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;

import java.util.HashMap;

public class RequestRunnable implements Runnable {

    public final OtpVerifyFragment fragment;

    public RequestRunnable(OtpVerifyFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        OtpVerifyFragment f = fragment;
        try {
            // Unlike the other requests in these screens, no Authorization header is added, so
            // this call needs no stored token.
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            String requestBody = RequestPayloads.buildForgotPasswordRequest(f.mobileNumber, f.pinView.getText().toString().trim());
            Log.e(OtpVerifyFragment.TAG, "mRequestBody: " + requestBody);
            String mURL = ApiUrls.verifyOtpUrl;
            Log.e(OtpVerifyFragment.TAG, "mURL: " + mURL);
            ResponseCallback mCallback = new OtpVerifyCallback(f);
            ApiRequester.sendRequest(f.context, mURL, Request.Method.POST, requestBody, params, headers, mCallback);
        } catch (Exception e) {
            // Exceptions while building the body or sending are only printed.
            e.printStackTrace();
        }
    }
}
