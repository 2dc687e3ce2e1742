/*
 * Handles the reply to the channel-list request on the sender screen. Whether or not the call
 * succeeds, it first hides the spinner and restores the "Next" button. On a success reply it
 * builds a ChannelAdapter from the parsed channels, sets it on the host's list and copies the
 * adapter's current selection into host.channel. On a failure reply, or on a transport error, it
 * shows the error text in a status dialog, but only when that text is not null.
 */
package app.dmt.ui;

import android.view.View;

import java.util.ArrayList;

import app.dmt.adapter.ChannelAdapter;
import app.model2.ParcelableItem;
import app.util2.AppUtils;
import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

public class SenderCheckCallback implements ResponseCallback {
    public final SenderNumberFragment host;

    public SenderCheckCallback(SenderNumberFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Restored before parsing so the button is usable again even when the reply is null or
            // parsing throws.
            host.progressBar.setVisibility(View.GONE);
            host.submitButton.setText("Next");
            host.submitButton.setEnabled(true);
            if (response != null) {
                boolean isSuccess = ServiceResponseParser.isSuccessResponse(response);

                if (isSuccess) {
                    ArrayList<ParcelableItem> channelList = ServiceResponseParser.parseChannelList(response);
                    // A new adapter replaces any earlier one, so the host's channelAdapter and the
                    // list always refer to the same instance.
                    host.channelAdapter = new ChannelAdapter(host.context, channelList);
                    host.channelsList.setAdapter(host.channelAdapter);

                    int selectedPosition = host.channelAdapter.selectedPosition;
                    // -1 means no channel is selected
                    host.channel = (selectedPosition != -1) ? host.channelAdapter.channels.get(selectedPosition) : null;
                } else {
                    String message = ServiceResponseParser.getErrorMessage(response);
                    // A failure reply without a message closes silently, with only the button
                    // restored.
                    if (message != null) {
                        AppUtils.showStatusDialog(host.context,
                                "Error",
                                message, 0);
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors are printed and swallowed; the UI has already been reset above.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Same reset as onSuccess, so a failed call never leaves the button blank and disabled.
        host.progressBar.setVisibility(View.GONE);
        host.submitButton.setText("Next");
        host.submitButton.setEnabled(true);
        if (errorMessage != null) {
            AppUtils.showStatusDialog(host.context,
                    "Error",
                    errorMessage, 0);
        }
    }
}
