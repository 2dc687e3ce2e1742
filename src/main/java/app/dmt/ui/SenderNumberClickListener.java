/*
 * Handles the sender screen's "Next" button. It first copies the adapter's selected channel into
 * the fragment, then checks the trimmed mobile number with PhoneValidator. A valid number with a
 * channel starts a POST of the channel JSON to the sender-registered endpoint.
 * SenderStatusCallback receives the reply. An invalid number or a missing channel instead shows a
 * Snackbar whose "OK" action does nothing beyond closing it.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;

import app.payload.request.RequestPayloads;
import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.service.response2.PhoneValidator;
import app.service.response2.SessionManager;

import java.util.HashMap;

public class SenderNumberClickListener implements View.OnClickListener {
    public final SenderNumberFragment fragment;

    public SenderNumberClickListener(SenderNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The selection is read again on every click, so host.channel always reflects the adapter
        // at the moment of the tap, including clearing it to null.
        int selPos = fragment.channelAdapter.selectedPosition;

        // -1 means no channel is selected
        fragment.channel = (selPos != -1) ? fragment.channelAdapter.channels.get(selPos) : null;
        // The mobile check comes before the channel check, so an invalid number reports "Please
        // enter valid mobile" even when no channel is chosen.
        if (PhoneValidator.isValidMobile(fragment.mobileInput.getText().toString().trim())) {
            if (fragment.channel != null) {
                // Blanking and disabling the button while the spinner shows blocks repeat taps;
                // SenderStatusCallback restores "Next" and re-enables it on both success and
                // error.
                fragment.submitButton.setText("");
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.submitButton.setEnabled(false);

                try {
                    SessionManager si = new SessionManager(fragment.context);
                    HashMap<String, String> headers = new HashMap<>();
                    // The request is authorised with the stored session token as a Bearer header.
                    headers.put("Authorization", "Bearer " + SessionManager.getToken());

                    HashMap<String, String> params = new HashMap<>();
                    String payload = RequestPayloads.buildChannelJson(fragment.channel);

                    Log.e("SenderNumberFragment", "CheckSenderIsRegistered: " + payload);

                    // The URL ends in "/" plus the trimmed number, so leading or trailing spaces
                    // typed by the user are not sent.
                    String url = ApiEndpoints.senderRegisteredUrl + "/" + fragment.mobileInput.getText().toString().trim();

                    Log.e("SenderNumberFragment", "mURL: " + url);

                    ApiClient.sendRequest(
                            fragment.context,
                            url,
                            Request.Method.POST,
                            payload,
                            params,
                            headers,
                            new SenderStatusCallback(fragment)
                    );

                } catch (Exception e) {
                    // Exceptions are printed to the log and otherwise ignored; no message is
                    // shown.
                    e.printStackTrace();
                }
            } else {
                final Snackbar snack = Snackbar.make(fragment.rootLayout, "Please select channel", Snackbar.LENGTH_LONG);
                snack.setAction("OK", NoOpClickListener.INSTANCE);
                snack.show();
            }
        } else {
            Snackbar snack = Snackbar.make(fragment.rootLayout, "Please enter valid mobile", Snackbar.LENGTH_LONG);
            snack.setAction("OK", NoOpClickListener.INSTANCE);
            snack.show();
        }
    }
}
