/*
 * Copies the business form's trimmed inputs and the chosen bank into the fragment's profile
 * object, then posts that profile as a business-details JSON body with a bearer token header. The
 * response callback receives both the fragment and the same profile, so it sees exactly the values
 * that were sent.
 */
package app.ui.screens;

import android.util.Log;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.Bank;
import app.model3.UserProfile;
import app.payload.request.RequestPayloads;
import app.util2.AppUtils;

import java.util.HashMap;

public class RegistrationRequestTask implements Runnable {
    public final BusinessDetailsFragment fragment;

    public RegistrationRequestTask(final BusinessDetailsFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        final BusinessDetailsFragment fragment = this.fragment;
        fragment.b2bUser.businessName = AppUtils.getTrimmedText(fragment.businessNameInput);
        fragment.b2bUser.businessAddress = AppUtils.getTrimmedText(fragment.addressInput);
        fragment.b2bUser.gstNumber = AppUtils.getTrimmedText(fragment.gstInput);
        fragment.b2bUser.pancardNumber = AppUtils.getTrimmedText(fragment.panInput);
        UserProfile userProfile = fragment.b2bUser;
        // selectedBank is read outside the try block, so a null bank throws out of run instead of
        // being printed and swallowed.
        Bank bank = fragment.selectedBank;
        userProfile.bankId = bank.bankId;
        userProfile.bankName = bank.bankName;
        userProfile.ifscCode = bank.ifscCode;
        userProfile.accountName = AppUtils.getTrimmedText(fragment.accountHolderInput);
        fragment.b2bUser.accountNumber = AppUtils.getTrimmedText(fragment.accountNumberInput);
        // userProfile and userProfile2 are the same object as fragment.b2bUser, so every field set
        // above ends up in the request body.
        final UserProfile userProfile2 = fragment.b2bUser;
        userProfile2.userId = fragment.userId;
        try {
            new PreferenceManager2(fragment.context);
            final HashMap<String, String> requestHeaders = new HashMap<>();
            final StringBuilder authHeader = new StringBuilder();
            authHeader.append("Bearer ");
            // The token comes from a static call made after an instance is built with the context;
            // the header value is Bearer, a space, then the token.
            authHeader.append(PreferenceManager2.getUserToken());
            requestHeaders.put("Authorization", authHeader.toString());
            final HashMap<String, String> mapRequestParams = new HashMap<>();
            final String mRequestBody = RequestPayloads.buildBusinessProfileJson(userProfile2);
            // Both logs use the error level, and only the body's length and the URL are written.
            Log.e("REGISTRATION", "mRequestBody length: " + mRequestBody.length());
            final String mURL = ApiUrls.businessDetailsSaveUrl;
            Log.e("REGISTRATION", "mURL: " + mURL);
            // POST is passed with an empty parameter map; the response callback gets both
            // the fragment and the profile that was sent.
            ApiRequester.sendRequest(fragment.context, mURL, Request.Method.POST, mRequestBody, mapRequestParams, requestHeaders, new RegisterResponseCallback(fragment, userProfile2));
        } catch (final Exception e) {
            // Failures while building or sending are printed here and run returns normally.
            e.printStackTrace();
        }
    }
}
