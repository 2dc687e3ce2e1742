/*
 * Click handler that requests a new OTP for the owning OtpVerifyFragment. It clears the verify
 * button's text, shows the progress bar, and 400 ms later posts a payload built from the
 * fragment's mobile number to the OTP URL. The response goes to VerifyCallback3 for that fragment.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;
import app.util2.AppUtils;

import java.util.HashMap;
import java.util.Objects;

public class RetryClickListener2 implements View.OnClickListener {
    public final OtpVerifyFragment owner;

    public RetryClickListener2(OtpVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.verifyButton.setText("");
        // The request is sent from a runnable posted 400 ms after the progress bar is made
        // visible.
        AppUtils.setVisibility(owner.progressBar, View.VISIBLE).postDelayed(new Runnable() {
            @Override
            public void run() {
                OtpVerifyFragment fragment = owner;
                Objects.requireNonNull(fragment);
                try {
                    String mRequestBody = "", mURL = ApiUrls.generateOtpUrl;
                    // Unlike the report requests, no Authorization header is added, so the header
                    // map is sent empty.
                    HashMap<String, String> mHeaders = new HashMap<>();
                    HashMap<String, String> mParams = new HashMap<>();
                    // The second argument is passed as an empty string; only the fragment's
                    // mobileNumber goes into the payload.
                    mRequestBody = RequestPayloads.buildForgotPasswordRequest(fragment.mobileNumber, "");
                    Log.e(OtpVerifyFragment.TAG, "mRequestBody: " + mRequestBody);
                    Log.e(OtpVerifyFragment.TAG, "mURL: " + mURL);
                    ApiRequester.sendRequest(fragment.context, mURL, Request.Method.POST, mRequestBody, mParams, mHeaders, new VerifyCallback3(fragment));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 400);
    }
}
