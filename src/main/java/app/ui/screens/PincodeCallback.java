/*
 * Response handler for the pincode lookup of the contact details form. On success it merges the
 * parsed pincodes into the fragment's unique set, rebuilds and sorts the list from that set and
 * opens the selection popup. On a failure status or a network error it shows the message on the
 * pincode field. The progress indicator is hidden first on both paths.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

/**
 * Collects the unique pincodes from the response and shows them for selection.
 */
public class PincodeCallback implements ResponseCallback {
    public final ContactDetailsFragment owner;

    public PincodeCallback(ContactDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            owner.pincodeProgress.setVisibility(View.GONE);
            Log.e("REGISTRATION", "checkBusinessPincodeData: GONE");
            Log.e("onSuccessResponse: ", response);

            if (JsonResponseParser.isSuccess(response)) {
                // Only the list is cleared; pincodeSet keeps entries from earlier responses, so
                // they reappear in the rebuilt list.
                owner.pincodeList.clear();
                ArrayList list = owner.pincodeList;
                ContactDetailsFragment owner = this.owner;
                Map pincodeMap = JsonResponseParser.parsePincodes(response);
                // Adding the map values to the set drops duplicates before the list is built.
                owner.pincodeSet.addAll(pincodeMap.values());
                Log.e("REGISTRATION", "getUniquePincodeSet: " + owner.pincodeSet.size());
                list.addAll(new ArrayList(owner.pincodeSet));
                // Sorting needs the list's elements to be mutually comparable; the popup then
                // shows them in that order.
                Collections.sort(this.owner.pincodeList);
                Log.e("REGISTRATION", "Pincode List Size: " + this.owner.pincodeList.size());
                ContactDetailsFragment.showPincodePopup(this.owner);
                // The ids are joined only for logging, e.g. ids 4 and 9 give "4, 9".
                String ids = "";
                for (int i = 0; i < this.owner.pincodeList.size(); i++) {
                    if (i == 0) {
                        ids = ids + this.owner.pincodeList.get(i).id;
                    } else {
                        ids = ids + ", " + this.owner.pincodeList.get(i).id;
                    }
                }
                Log.e("REGISTRATION", "IDs: " + ids);
            } else {
                String message = JsonResponseParser.parseErrorMessage(response);
                if (message != null) owner.pincodeLayout.setError(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        owner.pincodeProgress.setVisibility(View.GONE);
        Log.e("REGISTRATION", "checkBusinessPincodeData: GONE");
        Log.e("REGISTRATION", "onErrorResponse: " + response);
        if (response != null) owner.pincodeLayout.setError(response);
    }
}
