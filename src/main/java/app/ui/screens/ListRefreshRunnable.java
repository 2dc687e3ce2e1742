/*
 * Runs a transaction search for ListFragment. It builds a GET URL from transactionSearchUrl, the
 * trimmed search text and a fixed service type, sends it with the stored bearer token, and hands
 * the reply to ListResponseCallback6. When offline, or if anything throws while sending, it stops
 * the shimmer placeholder, hides the list, shows an error panel and ends any pull-to-refresh
 * spinner.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import in.agent.avnspay.app.R;

import java.util.HashMap;
import java.util.Map;

import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;

public class ListRefreshRunnable implements Runnable {

    public final ListFragment owner;

    public ListRefreshRunnable(ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ListFragment fragment = owner;
        try {

            // ListFragment.appContext is static and must already be set, or the resource lookups
            // below throw.
            PreferenceManager2 preferenceManager = new PreferenceManager2(ListFragment.appContext);

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            Map<String, String> params = new HashMap<>();

            // Already percent-encoded because it is appended to the URL as raw text.
            String serviceType = "Mobile%20Recharge";
            String userId = fragment.searchField.getText().toString().trim();

            // The search text is appended unencoded. "U12" gives transactionSearchUrl +
            // "U12/Mobile%20Recharge", and an empty field leaves an empty path segment before the
            // service type.
            String mURL = ApiUrls.transactionSearchUrl + userId + "/" + serviceType;
            Log.e(ListFragment.TAG, "mURL: " + mURL);
            boolean isNetworkOnline = RequestPayloads.isInternetAvailable(ListFragment.appContext);
            if (isNetworkOnline) {
                ApiRequester.sendRequest(ListFragment.appContext, mURL, Request.Method.GET, null,
                        params, headers, new ListResponseCallback6(fragment));
            } else {

                // The error panel appears only while the shimmer is still running, as on a first
                // load. A later refresh with data already shown just stops the spinner and keeps
                // the old list.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);

                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(ListFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                            ListFragment.appContext.getResources().getString(R.string.no_internet),
                            "Please check your internet settings.");
                }

                // The refresh spinner is stopped whether or not the error panel was shown.
                if (fragment.refreshLayout.isRefreshing())
                    fragment.refreshLayout.setRefreshing(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Same handling as the offline case, but with a warning icon and a generic error text.
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);


                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(ListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",
                        ListFragment.appContext.getResources().getString(R.string.something_wrong));
            }

            if (fragment.refreshLayout.isRefreshing()) fragment.refreshLayout.setRefreshing(false);
        }
    }
}
