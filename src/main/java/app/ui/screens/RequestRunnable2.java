package app.ui.screens;

import android.util.Log;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.UserProfile;
import app.payload.request.RequestPayloads;
import app.util2.AppUtils;

import java.util.HashMap;

public class RequestRunnable2 implements Runnable {

    public final PersonalDetailsFragment request;

    public RequestRunnable2(PersonalDetailsFragment request) {
        this.request = request;
    }

    @Override
    public void run() {

        // The form fields are copied into the shared b2bUser before sending, so the fragment's
        // model is updated even when the request fails.
        request.b2bUser.firstName = AppUtils.inputTextOf(request.firstNameEdit);
        request.b2bUser.lastName = AppUtils.inputTextOf(request.lastNameEdit);
        request.b2bUser.address = AppUtils.inputTextOf(request.addressEdit);
        request.b2bUser.userId = request.userId;
        request.b2bUser.panNumber = AppUtils.inputTextOf(request.panEdit);
        request.b2bUser.dob = AppUtils.inputTextOf(request.dobEdit);

        UserProfile user = request.b2bUser;
        try {
            // The PreferenceManager2 instance is created only for its side effect; the token is
            // then read through the static getUserToken.
            new PreferenceManager2(request.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> params = new HashMap<>();
            String body = RequestPayloads.buildPersonalDetailsJson(user);
            Log.e(request.logTag, "mRequestBody: " + body);
            String url = ApiUrls.personalDetailsSaveUrl;
            Log.e(request.logTag, "mURL: " + url);
            // Method 1 is used with an empty params map; the JSON body and bearer header carry the
            // whole request.
            ApiRequester.sendRequest(request.context, url, 1, body, params, headers, new B2BUserCallback(request, user));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
