/*
 * Handles the reply to a KYC status request on VideoKycDetailsFragment. When the reply succeeds
 * and contains an action count, the screen's progress is hidden, the upload button is re-enabled
 * as "Save", and a POST carrying the count is sent to the KYC update URL. That POST's reply goes
 * to RegistrationCallback2 on the same screen. The parsed count stays in the screen's pendingCount
 * field.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.JsonResponseParser;
import app.api.parse.PreferenceManager2;
import app.api.parse.ResponseCallback;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;

import java.util.HashMap;

public class KycStatusCallback implements ResponseCallback {

    public final VideoKycDetailsFragment screen;

    public KycStatusCallback(VideoKycDetailsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        Log.e("onSuccessResponse: ", response);
        boolean status = JsonResponseParser.isSuccess(response);
        // documentProgress is hidden on every success reply, before status is checked, so a failed
        // status still stops it.
        screen.documentProgress.setVisibility(View.GONE);
        if (status) {
            // pendingCount is a nullable Integer; if no count can be parsed, the button and
            // progressBar stay as they are and no update is sent.
            screen.pendingCount = JsonResponseParser.parseActionCount(response);
            Log.e("REGISTRATION", "onSuccess: " + screen.pendingCount);
            if (screen.pendingCount != null) {
                screen.progressBar.setVisibility(View.GONE);
                screen.uploadButton.setText("Save");
                screen.uploadButton.setEnabled(true);
                // Unboxing is safe here only because of the null check above.
                int count = screen.pendingCount;
                try {
                    HashMap<String, String> header = new HashMap<>();
                    // The manager is built with the screen's context right before the static
                    // getUserToken call; the instance itself is not kept.
                    new PreferenceManager2(screen.context);
                    header.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
                    HashMap<String, String> params = new HashMap<>();
                    // The count is forwarded together with the fixed value 4 and the fragment's
                    // current kycRejected.
                    String body = RequestPayloads.buildDocumentRejectJson(count, 4, screen.kycRejected);
                    Log.e("REGISTRATION", "updateKycStatus RequestBody: " + body);
                    String mURL = ApiUrls.kycUpdateUrl;
                    Log.e("REGISTRATION", "mURL: " + mURL);
                    // POST sends the body; the result is handled by RegistrationCallback2 on
                    // the same screen.
                    ApiRequester.sendRequest(screen.context, mURL, Request.Method.POST, body, params, header, new RegistrationCallback2(screen));
                } catch (Exception e) {
                    // Any failure while building or sending the update is only printed; the button
                    // was already re-enabled above.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(String response) {
        // Only documentProgress is hidden; progressBar and uploadButton keep their current state.
        screen.documentProgress.setVisibility(View.GONE);
        Log.e("REGISTRATION", "onErrorResponse: " + response);
    }
}
