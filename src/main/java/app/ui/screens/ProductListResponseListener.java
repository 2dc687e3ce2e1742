/*
 * Handles the server reply for the circle list of CircleSheetFragment. Both callbacks first swap
 * the shimmer placeholder for the list if it is still running. On success, a reply marked
 * successful is cached, parsed, and replaces the shown circles before the adapter redraws.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import app.util2.AppUtils;

public class ProductListResponseListener implements ResponseCallback
{
    public final CircleSheetFragment productListFragment;

    public ProductListResponseListener(CircleSheetFragment fragment)
    {
        this.productListFragment = fragment;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            Log.e("onSuccessResponse: ", result);

            // Checking isShimmerStarted limits the view swap to the first reply that arrives while
            // loading.
            if (this.productListFragment.shimmerLayout.isShimmerStarted()) {
                this.productListFragment.shimmerLayout.stopShimmer();
                this.productListFragment.shimmerLayout.setVisibility(View.GONE);
                this.productListFragment.circleList.setVisibility(View.VISIBLE);
            }

            if (JsonResponseParser.isSuccess(result))
            {
                // The raw reply is stored under cache key 22 before parsing, so a parse failure
                // still leaves it cached.
                this.productListFragment.cache.storeCacheData(22, result);
                // Clearing before addAll replaces the list rather than appending, so a repeated
                // reply leaves no duplicates.
                this.productListFragment.circles.clear();
                this.productListFragment.circles.addAll(JsonResponseParser.parseCircles(result));
                Log.e(CircleSheetFragment.TAG, "onSuccess: " + this.productListFragment.circles.size());

                this.productListFragment.circleAdapter.notifyDataSetChanged();
            }
            else
            {
                JsonResponseParser.parseErrorMessage(result);
            }
        }
        catch (Exception exp)
        {
            // Any exception here is only printed, and the sheet keeps whatever state the earlier
            // steps left.
            exp.printStackTrace();
        }
    }

    @Override
    public void onError(String error)
    {
        if (this.productListFragment.shimmerLayout.isShimmerStarted()) {
            this.productListFragment.shimmerLayout.stopShimmer();
            this.productListFragment.shimmerLayout.setVisibility(View.GONE);
            this.productListFragment.circleList.setVisibility(View.VISIBLE);
        }
        AppUtils.logError("onErrorResponse: ", error, CircleSheetFragment.TAG);
    }
}
