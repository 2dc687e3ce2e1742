/*
 * Handles the state-list response for the payment fragment. A non-empty successful response
 * replaces host.states, sets isBusy so the form then requires a state, and calls
 * restoreSavedState. A blank response clears isBusy and goes straight to loading billers.
 */
package app.bbps.ui;

import android.text.TextUtils;
import android.util.Log;

import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;

public class StateListCallback implements ResultCallback {
    public final BillerPaymentFragment host;

    public StateListCallback(BillerPaymentFragment billerPaymentFragment) {
        this.host = billerPaymentFragment;
    }

    @Override
    public void onSuccess(String response) {
        if (response != null) {
            try {
                if (!TextUtils.isEmpty(response.trim())) {
                    // A null response, or a non-empty one that the parser does not mark as
                    // successful, leaves the fragment unchanged.
                    if (ServiceResponseParser.isServiceSuccess(response)) {
                        this.host.states.clear();
                        // The old list is emptied first, then the field is pointed at the newly
                        // parsed list.
                        this.host.states = ServiceResponseParser.parseStates(response.trim());
                        this.host.isBusy = true;
                        Log.e(this.host.tag, "State List: " + this.host.states.size());
                        BillerPaymentFragment.restoreSavedState(this.host);
                    }
                } else {
                    this.host.isBusy = false;
                    this.host.loadBillers();
                }
            } catch (Exception e) {
                Log.e(this.host.tag, "onSuccess: ");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String err) {
    }
}
