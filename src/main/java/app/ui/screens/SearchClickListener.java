/*
 * Checks the invite code typed on ContactDetailsFragment. It hides the apply button, shows a
 * progress indicator and, after 400 ms, sends a GET for the trimmed code. The reply goes to
 * InviteCodeCallback on the same screen.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import java.util.HashMap;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.urls.ApiUrls;
import app.util2.AppUtils;

public class SearchClickListener implements View.OnClickListener {

    public final ContactDetailsFragment screen;

    public SearchClickListener(ContactDetailsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The apply button stays hidden here; it is up to InviteCodeCallback to bring it back.
        screen.applyInviteButton.setVisibility(View.GONE);
        AppUtils.withVisibility(screen.inviteCodeProgress, View.VISIBLE).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String code = screen.inviteCodeEdit.getText().toString().trim();
                    HashMap<String, String> header = new HashMap<>();
                    HashMap<String, String> params = new HashMap<>();
                    // The trimmed code is appended to the URL without encoding, so an empty field
                    // requests the bare base URL.
                    String mURL = ApiUrls.checkCompCodeUrl + code;
                    Log.e("REGISTRATION", "mURL: " + mURL);
                    // Unlike the other requests here, this GET sends no Authorization header and
                    // an empty body.
                    ApiRequester.sendRequest(screen.context, mURL, Request.Method.GET, "", params, header, new InviteCodeCallback(screen));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 400);
    }
}
