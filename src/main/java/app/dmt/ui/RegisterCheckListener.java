/*
 * Handles a dialog button on the sender screen. It closes the dialog, then POSTs the host's
 * selected channel as JSON to the sender-registered endpoint for the trimmed mobile number, using
 * the session token as a Bearer header. SenderRegisterCallback handles the reply: depending on the
 * status, it starts registration, fetches sender details or shows the OTP dialog.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import app.payload.request.RequestPayloads;
import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;

import java.util.HashMap;

public final class RegisterCheckListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the request is built, so it is closed even if building
        // the request throws.
        dialog.dismiss();

        try {
            SessionManager si = new SessionManager(host.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> params = new HashMap<>();
            String payload = RequestPayloads.buildChannelJson(host.channel);

            Log.e("SenderNumberFragment", "CheckSenderIsRegistered: " + payload);

            // The mobile number is trimmed and appended after a slash, so surrounding spaces typed
            // by the user never reach the URL path.
            String url = ApiEndpoints.senderRegisteredUrl + "/" + host.mobileInput.getText().toString().trim();

            Log.e("SenderNumberFragment", "mURL: " + url);

            ApiClient.sendRequest(
                    host.context,
                    url,
                    Request.Method.POST,
                    payload,
                    params,
                    headers,
                    new SenderRegisterCallback(host));
        } catch (Exception e) {
            // A failure while building or sending is printed and otherwise ignored; no dialog or
            // message is shown.
            e.printStackTrace();
        }
    }

    public RegisterCheckListener(SenderNumberFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    public final SenderNumberFragment host;
    public final AlertDialog dialog;
}
