/*
 * Handles the server reply to a pincode lookup for PersonalDetailsFragment: on success it merges
 * the parsed pincodes into the fragment's set, rebuilds the fragment's sorted list from that set
 * and opens the pincode popup; on failure it shows the error on the pincode field. Both paths
 * first hide the pincode progress bar.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class PincodeResponseListener implements ResponseCallback {
    public final PersonalDetailsFragment fragment;

    public PincodeResponseListener(final PersonalDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String mResponse) {
        try {

            this.fragment.pinCodeProgress.setVisibility(View.GONE);
            Log.e(this.fragment.logTag, "checkBusinessPincodeData: GONE");

            Log.e("onSuccessResponse: ", mResponse);
            if (JsonResponseParser.isSuccess(mResponse)) {
                // Only the list is cleared; pincodeSet keeps values from earlier replies, so the
                // list is rebuilt from everything the set holds.
                this.fragment.pincodeList.clear();
                ArrayList arrayList = this.fragment.pincodeList;
                PersonalDetailsFragment fragment = this.fragment;
                Map map = JsonResponseParser.parsePincodes(mResponse);
                fragment.pincodeSet.addAll(map.values());
                Log.e(fragment.logTag, "getUniquePincodeSet: " + fragment.pincodeSet.size());
                Set uniqueSet = fragment.pincodeSet;
                arrayList.addAll(new ArrayList(uniqueSet));
                // Sorting happens before showPincodePopup so the popup reads an ordered list; the
                // elements must be Comparable, and any exception here is caught below and only
                // printed.
                Collections.sort(this.fragment.pincodeList);
                Log.e(this.fragment.logTag, "Pincode List Size: " + this.fragment.pincodeList.size());

                PersonalDetailsFragment.showPincodePopup(this.fragment);

                // Builds a comma-separated id string for the log, e.g. ids 3 and 7 give "3, 7".
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < this.fragment.pincodeList.size(); i++) {
                    if (i == 0) {
                        ids.append(this.fragment.pincodeList.get(i).id);
                    } else {
                        ids.append(", ").append(this.fragment.pincodeList.get(i).id);
                    }
                }
                Log.e(this.fragment.logTag, "IDs: " + ids);

            } else {
                String mStateErrorMessage = JsonResponseParser.parseErrorMessage(mResponse);
                // A null parsed message leaves the field's error unchanged.
                if (mStateErrorMessage != null) {
                    this.fragment.pinCodeLayout.setError(mStateErrorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String mErrorMessage) {

        this.fragment.pinCodeProgress.setVisibility(View.GONE);
        Log.e(this.fragment.logTag, "checkBusinessPincodeData: GONE");

        AppUtils.logWithPrefix("onErrorResponse: ", mErrorMessage, this.fragment.logTag);
        if (mErrorMessage != null) {
            this.fragment.pinCodeLayout.setError(mErrorMessage);
        }
    }
}
