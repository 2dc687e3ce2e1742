/*
 * Saves the personal details form to the server. run copies the form's inputs into the fragment's
 * user profile, builds a JSON body from it and posts it with a bearer token, handing the reply to
 * a B2BUserCallback that gets the same profile object.
 */
package app.ui.screens;

import android.util.Log;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.model3.UserProfile;
import app.payload.request.RequestPayloads;
import app.util2.AppUtils;

import java.util.HashMap;

public class RequestRunnable2 implements Runnable {

    public final PersonalDetailsFragment fragment;

    public RequestRunnable2(PersonalDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // These writes change the fragment's own profile object before the request is built, so
        // the fragment sees the new values even if the request never succeeds.
        fragment.b2bUser.firstName = AppUtils.inputTextOf(fragment.firstNameEdit);
        fragment.b2bUser.lastName = AppUtils.inputTextOf(fragment.lastNameEdit);
        fragment.b2bUser.address = AppUtils.inputTextOf(fragment.addressEdit);
        fragment.b2bUser.userId = fragment.userId;
        fragment.b2bUser.panNumber = AppUtils.inputTextOf(fragment.panEdit);
        fragment.b2bUser.dob = AppUtils.inputTextOf(fragment.dobEdit);

        // user is the same object as fragment.b2bUser, not a copy.
        UserProfile user = fragment.b2bUser;
        try {
            // The PreferenceManager2 instance is created only for its side effect; the token is
            // then read through the static getUserToken.
            new PreferenceManager2(fragment.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> params = new HashMap<>();
            String body = RequestPayloads.buildPersonalDetailsJson(user);
            Log.e(fragment.logTag, "mRequestBody: " + body);
            String url = ApiUrls.personalDetailsSaveUrl;
            Log.e(fragment.logTag, "mURL: " + url);
            // POST is used with an empty params map; the JSON body and bearer header carry the
            // whole request.
            ApiRequester.sendRequest(fragment.context, url, Request.Method.POST, body, params, headers, new B2BUserCallback(fragment, user));
        } catch (Exception e) {
            // Any failure while building or sending is only printed; the user gets no message from
            // here.
            e.printStackTrace();
        }

    }

}
