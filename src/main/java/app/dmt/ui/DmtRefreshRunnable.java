/*
 * Builds and sends the DMT transaction history request for the fragment. The search field text
 * becomes part of the URL, and the request carries a bearer token header. The reply goes to a new
 * DmtListCallback bound to the same fragment, which updates the views. With no network connection,
 * or if building or sending throws, no request goes out; the shimmer and spinner are settled here
 * and an error view is shown instead.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import app.payload.request.RequestPayloads;
import app.dmt.endpoints.ApiEndpoints;
import app.service.response2.ApiClient;
import app.service.response2.SessionManager;
import in.agent.avnspay.app.R;

import java.util.HashMap;
import java.util.Map;

public class DmtRefreshRunnable implements Runnable {
    public final TransactionHistoryFragment owner;

    public DmtRefreshRunnable(TransactionHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TransactionHistoryFragment fragment = owner;
        {
            try {
                SessionManager sessionManager = new SessionManager(TransactionHistoryFragment.appContext);
                Map<String, String> mApiLoginHeader = new HashMap<>();
                // The header value is "Bearer " followed by the stored token, so a token abc gives
                // "Bearer abc".
                mApiLoginHeader.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                // mParam stays empty, since this GET request carries its input in the URL.
                HashMap<String, String> mParam = new HashMap<String, String>();
                // The trimmed search text sits between the base URL and "/DMT". For example, " 98
                // " gives agentTransactionUrl + "98/DMT", and empty text gives agentTransactionUrl
                // + "/DMT".
                String mURL = ApiEndpoints.agentTransactionUrl + fragment.searchView.getText().toString().trim() + "/DMT";
                Log.e(TransactionHistoryFragment.TAG, "mURL: " + mURL);

                // Connectivity is checked before sending, so an offline device gets the
                // no-internet view here rather than through the callback.
                if (RequestPayloads.isNetworkConnected(TransactionHistoryFragment.appContext)) {
                    ApiClient.sendRequest(TransactionHistoryFragment.appContext, mURL, Request.Method.GET, null, mParam,
                            mApiLoginHeader, new DmtListCallback(fragment));
                } else {
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.historyList.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                                TransactionHistoryFragment.appContext.getResources().getString(R.string.no_internet),
                                "Please check your internet settings.");
                    }
                    if (fragment.swipeRefresh.isRefreshing()) {
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                }

            } catch (Exception ex) {
                // An exception while building or sending shows the generic something_wrong view,
                // settled in the same way as the offline case.
                ex.printStackTrace();
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.historyList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                            "Error Occurred", TransactionHistoryFragment.appContext.getResources().getString(R.string.something_wrong));
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        }
    }
}
