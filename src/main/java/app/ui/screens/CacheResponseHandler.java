/*
 * Receives the operator list response for OperatorBottomSheet. Both callbacks first swap the
 * loading shimmer for the list. On a success response the raw text is cached for the screen that
 * opened the sheet, the shared operators list is replaced with the parsed entries, and the adapter
 * is told to redraw. Errors are only logged.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import app.util2.AppUtils;

public class CacheResponseHandler implements ResponseCallback {
    public final OperatorBottomSheet owner;

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // The swap happens only while the shimmer is still running, so a later response leaves
            // the views as they are.
            if (this.owner.shimmerLayout.isShimmerStarted()) {
                this.owner.shimmerLayout.stopShimmer();
                this.owner.shimmerLayout.setVisibility(View.GONE);
                this.owner.operatorList.setVisibility(View.VISIBLE);
            }
            // A response that is not a success leaves the current operators untouched.
            if (JsonResponseParser.isSuccess(response)) {
                // Caches the raw response under the key the sheet reads for the screen that opened
                // the list (23 mobile, 21 DTH).
                if (owner.getTag() == MobileRechargeFragment.TAG) {
                    Log.e(OperatorBottomSheet.TAG, "onSuccess: Mobilecache");
                    this.owner.prefs.storeCacheData(23, response);
                } else if (owner.getTag() == ComboPaymentFragment.TAG) {
                    Log.e(OperatorBottomSheet.TAG, "onSuccess: DTHcache");
                    this.owner.prefs.storeCacheData(21, response);
                }
                // Clearing first makes the list a replacement rather than an append; if parsing
                // then throws, the list stays empty and the adapter is not notified.
                this.owner.operators.clear();
                this.owner.operators.addAll(JsonResponseParser.parseOperators(response));
                Log.e(OperatorBottomSheet.TAG, "onSuccess: " + this.owner.operators.size());
                owner.adapter.notifyDataSetChanged();
            } else {
                JsonResponseParser.parseErrorMessage(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        if (this.owner.shimmerLayout.isShimmerStarted()) {
            this.owner.shimmerLayout.stopShimmer();
            this.owner.shimmerLayout.setVisibility(View.GONE);
            this.owner.operatorList.setVisibility(View.VISIBLE);
        }
        AppUtils.logError("onErrorResponse: ", error, OperatorBottomSheet.TAG);
    }

    public CacheResponseHandler(OperatorBottomSheet cacheListFragment) {
        this.owner = cacheListFragment;
    }
}
