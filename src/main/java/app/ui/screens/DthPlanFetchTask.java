/*
 * Runs a transaction search for DthTransactionFragment. It builds an authorised GET request from
 * the trimmed search text and sends it, with the reply going to ProductListResponseHandler.
 * Without a connection, or when the request code throws, it instead swaps a running shimmer for an
 * error panel and stops the pull-to-refresh spinner.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.api.parse.ApiRequester;
import app.api.parse.PreferenceManager2;
import app.api.urls.ApiUrls;
import app.payload.request.RequestPayloads;

import in.agent.avnspay.app.R;

import java.util.HashMap;
import java.util.Objects;

public class DthPlanFetchTask implements Runnable {
    public final DthTransactionFragment owner;

    public DthPlanFetchTask(DthTransactionFragment transactionFragment) {
        this.owner = transactionFragment;
    }

    @Override
    public void run() {
        DthTransactionFragment transactionFragment = this.owner;
        // Throws NullPointerException at once if the fragment reference is null.
        Objects.requireNonNull(transactionFragment);
        try {
            // The manager is constructed with the app context before the static getUserToken is
            // read; the instance itself is not kept.
            new PreferenceManager2(DthTransactionFragment.appContext);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + PreferenceManager2.getUserToken());

            HashMap<String, String> params = new HashMap<>();
            // For search text " 12345 " the URL ends in "12345/DTH%20Recharge", with the space in
            // the suffix already percent-encoded.
            String Url = ApiUrls.transactionSearchListUrl + transactionFragment.searchView.getText().toString().trim() + "/DTH%20Recharge";
            Log.e(DthTransactionFragment.TAG, "mURL: " + Url);

            if (RequestPayloads.isInternetAvailable(DthTransactionFragment.appContext)) {

                // Sends a null body and an empty parameter map; only the Authorization header is
                // set.
                ApiRequester.sendRequest(DthTransactionFragment.appContext,
                    Url,
                    Request.Method.GET,
                    null,
                    params,
                    headerMap,
                    new ProductListResponseHandler(transactionFragment));

            } else {
                // The error panel is shown only if the shimmer was still running, so a refresh
                // over an already loaded list keeps that list visible.
                if (transactionFragment.shimmerLayout.isShimmerStarted()) {
                    transactionFragment.shimmerLayout.stopShimmer();
                    transactionFragment.shimmerLayout.setVisibility(View.GONE);
                    transactionFragment.recyclerView.setVisibility(View.GONE);
                    transactionFragment.errorLayout.setVisibility(View.VISIBLE);
                    transactionFragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet), DthTransactionFragment.appContext.getResources().getString(R.string.no_internet), "Please check your internet settings.");
                }

                // The refresh spinner is stopped whether or not the error panel was shown.
                if (transactionFragment.refreshLayout.isRefreshing()) {
                    transactionFragment.refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any exception in the try block ends up here. It is shown with the generic warning
            // instead of the no-internet message.
            if (transactionFragment.shimmerLayout.isShimmerStarted()) {
                transactionFragment.shimmerLayout.stopShimmer();
                transactionFragment.shimmerLayout.setVisibility(View.GONE);
                transactionFragment.recyclerView.setVisibility(View.GONE);
                transactionFragment.errorLayout.setVisibility(View.VISIBLE);
                transactionFragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", DthTransactionFragment.appContext.getResources().getString(R.string.something_wrong));
            }
            if (transactionFragment.refreshLayout.isRefreshing()) {
                transactionFragment.refreshLayout.setRefreshing(false);
            }
        }
    }
}
