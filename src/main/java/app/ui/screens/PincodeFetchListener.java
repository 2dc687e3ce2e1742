/*
 * Handles the server reply to a pincode lookup for the business details form. Each reply first
 * hides the owner's progress indicator. A success reply rebuilds the owner's sorted pincode list
 * and opens the selection popup. Any other reply shows its parsed error under the pincode field.
 * An exception while handling a reply is caught and printed, so the popup is then not shown.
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
 * Named listener for fetching pincodes from a server.
 */
public class PincodeFetchListener implements ResponseCallback {

    public final BusinessDetailsFragment owner;

    public PincodeFetchListener(BusinessDetailsFragment f) {
        this.owner = f;
    }

    @Override
    public void onSuccess(String response) {
        try {
            owner.pinCodeProgress.setVisibility(View.GONE);
            Log.e("REGISTRATION", "checkBusinessPincodeData: GONE");

            Log.e("onSuccessResponse: ", response);

            if (JsonResponseParser.isSuccess(response)) {

                // Only the list is cleared here, so uniquePincodes keeps what earlier replies
                // added. The list is then refilled from everything in that collection.
                owner.pincodes.clear();
                Map pincodeMap = JsonResponseParser.parsePincodes(response);
                owner.uniquePincodes.addAll(pincodeMap.values());
                Log.e("REGISTRATION", "getUniquePincodeSet: " + owner.uniquePincodes.size());
                owner.pincodes.addAll(new ArrayList(owner.uniquePincodes));

                // Sorting uses the elements' natural ordering, and the popup opened next reads
                // this sorted list.
                Collections.sort(owner.pincodes);

                Log.e("REGISTRATION", "Pincode List Size: " + owner.pincodes.size());
                BusinessDetailsFragment.showPincodePopup(owner);

                //----------------Log for Pincode IDs----------------
                String ids = "";
                // Builds a comma-separated id string for logging only, so ids 11 and 12 give "11,
                // 12".
                for (int i = 0; i < owner.pincodes.size(); i++) {
                    if (i == 0) ids += owner.pincodes.get(i).id;
                    else ids += ", " + owner.pincodes.get(i).id;
                }
                Log.e("REGISTRATION", "IDs: " + ids);

            } else {
                String error = JsonResponseParser.parseErrorMessage(response);
                if (error != null)
                    owner.pinCodeLayout.setError(error);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        owner.pinCodeProgress.setVisibility(View.GONE);
        Log.e("REGISTRATION", "checkBusinessPincodeData: GONE");
        Log.e("REGISTRATION", "onErrorResponse: " + response);

        // A null error body leaves any existing field error in place.
        if (response != null) {
            owner.pinCodeLayout.setError(response);
        }
    }
}
