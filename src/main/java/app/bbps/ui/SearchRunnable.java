/*
 * Runs a transaction search for the text in the fragment's search box. It builds a GET URL from
 * the trimmed text, adds the bearer token and sends the request with CategoryResponseListener as
 * the callback. When offline or on any exception, it shows the same error panel and ends the
 * refresh spinner in the same way as BbpsTransactionFragment.loadTransactions.
 * SearchActionListener posts it on the shimmer's handler after starting the shimmer.
 */
package app.bbps.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import in.agent.avnspay.app.R;

import java.util.HashMap;

import app.bbps.util.BbpsUtils;
import app.bbps.endpoints.BbpsUrls;
import app.service.response.ApiClient;
import app.service.response.BbpsPreferences;

public class SearchRunnable implements Runnable {
    public final BbpsTransactionFragment fragment;

    public SearchRunnable(BbpsTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        BbpsTransactionFragment fragment = this.fragment;

        try {
            // A preferences instance over the static appContext is created before the static token
            // lookup.
            new BbpsPreferences(BbpsTransactionFragment.appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + BbpsPreferences.getToken());

            HashMap<String, String> params = new HashMap<>();

            // the search text is encoded so it stays a single path segment
            String mURL = BbpsUrls.TRANSACTION_LIST_URL
                    + Uri.encode(fragment.searchView.getText().toString().trim()) + "/Bill%20Payment";
            // For example, "  ab c/d " is trimmed to "ab c/d" and encoded to "ab%20c%2Fd", giving
            // TRANSACTION_LIST_URL + "ab%20c%2Fd/Bill%20Payment"; empty text leaves just
            // TRANSACTION_LIST_URL + "/Bill%20Payment".
            Log.e(BbpsTransactionFragment.TAG, "mURL: " + mURL);
            // When offline, no request is sent, and the no-internet panel appears only if the
            // shimmer is still running.
            if (BbpsUtils.isNetworkAvailable(BbpsTransactionFragment.appContext)) {
                // Unlike the top-transactions load, the body argument is null here.
                ApiClient.sendRequest(BbpsTransactionFragment.appContext, mURL, Request.Method.GET,
                        null, params, headers, new CategoryResponseListener(fragment));
            } else {
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(BbpsTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                            BbpsTransactionFragment.appContext.getResources().getString(R.string.no_internet),
                            "Please check your internet settings.");
                }
                if (fragment.swipeRefreshLayout.isRefreshing()) {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception in the try block, such as in the token lookup or the URL build, shows
            // the generic warning panel.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(BbpsTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",
                        BbpsTransactionFragment.appContext.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefreshLayout.isRefreshing()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
