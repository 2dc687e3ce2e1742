/*
 * Receives the plan-list reply for a PlanBottomSheetFragment. On a success status it parses the
 * plans into the fragment's planList and asks the fragment to build its tabs from them. Failure
 * replies and transport errors make no change to the UI; transport errors are only logged.
 */
package app.ui.screens;

import android.util.Log;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

public class TransactionListResponseListener implements ResponseCallback {

    public final PlanBottomSheetFragment fragment;

    public TransactionListResponseListener(PlanBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            boolean is_success = JsonResponseParser.isSuccess(response);
            if (is_success) {

                // planList is replaced, not appended to, before setTabList reads it through the
                // fragment.
                fragment.planList = JsonResponseParser.parsePlans(response);
                // The inner try catches tab-building errors separately from parse errors; both
                // only print the stack trace.
                try {
                    Log.e(PlanBottomSheetFragment.TAG, "onSuccess: " + fragment.planList.size());
                    PlanBottomSheetFragment.setTabList(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                String message = JsonResponseParser.parseErrorMessage(response);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {

        // The error is logged under PlanBottomSheetFragment's tag.
        AppUtils.logWithPrefix("onErrorResponse: ", error, PlanBottomSheetFragment.TAG);

    }
}
