/*
 * Reloads the circle list for a CircleSheetFragment. It shows the shimmer, hides the list, and
 * sends an authorized GET to the recharge circle endpoint, whose reply goes to a
 * ProductListResponseListener for the same owner.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;

import java.util.HashMap;

public final class ReloadTask implements Runnable {
    public final CircleSheetFragment owner;

    @Override
    public final void run() {
        // The loading state is set before the request, so it is already visible while the call is
        // pending.
        owner.shimmerLayout.startShimmer();
        owner.shimmerLayout.setVisibility(View.VISIBLE);
        owner.circleList.setVisibility(View.GONE);
        try {
            new PreferenceManager2(owner.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());
            HashMap<String, String> params = new HashMap<>();

            String mURL = ApiUrls.rechargeCircleUrl;
            Log.e(CircleSheetFragment.TAG, "mURL: " + mURL);

            // GET with an empty body sends a request that carries only the bearer token
            // header.
            ApiRequester.sendRequest(owner.context, mURL, Request.Method.GET, "", params, headers, new ProductListResponseListener(owner));

        } catch (Exception e) {
            // If the request cannot be built or sent, only the stack trace is printed, and the
            // shimmer keeps running.
            e.printStackTrace();
        }
    }

    public ReloadTask(CircleSheetFragment f) {
        this.owner = f;
    }
}
