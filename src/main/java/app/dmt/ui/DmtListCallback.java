/*
 * Handles the reply to the DMT transaction request that DmtRefreshRunnable sends, and fills the
 * history fragment's lists. A success reply with rows replaces owner.transactions, copies it into
 * owner.filteredTransactions and refreshes the adapter. An empty list, a failure reply, an empty
 * body, an exception or a network error each end in owner.showError with its own icon and text.
 * View swaps run only while the shimmer placeholder is active, and the refresh spinner is stopped
 * whenever these branches find it running.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;
import app.util2.AppUtils;
import in.agent.avnspay.app.R;

public class DmtListCallback implements ResponseCallback {
    public final TransactionHistoryFragment owner;

    public DmtListCallback(TransactionHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // Only filteredTransactions is cleared here. owner.transactions keeps its previous rows
        // until a success reply replaces it, so after a failure it still holds the old data.
        owner.filteredTransactions.clear();
        owner.adapter.notifyDataSetChanged();
        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    // The parsed list replaces the field, and its rows are then copied into
                    // filteredTransactions with addAll.
                    owner.transactions = ServiceResponseParser.parseTransactionDetails(response);
                    if (owner.transactions.size() > 0) {
                        owner.filteredTransactions.addAll(owner.transactions);
                        owner.adapter.notifyDataSetChanged();
                        // If the shimmer has already stopped, as on a pull-to-refresh, the list is
                        // filled but the visibility of the list and error layout is left
                        // unchanged.
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.GONE);
                            owner.historyList.setVisibility(View.VISIBLE);
                        }
                        if (owner.swipeRefresh.isRefreshing()) {
                            owner.swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        // An empty parsed list is shown as "no data" using the no_data string
                        // resource, not as an error.
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.historyList.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);
                            owner.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                    "No Data Found", TransactionHistoryFragment.appContext.getResources().getString(R.string.no_data));
                        }
                        if (owner.swipeRefresh.isRefreshing()) {
                            owner.swipeRefresh.setRefreshing(false);
                        }
                    }
                } else {
                    String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    // A failure reply with no error message changes no views and leaves the
                    // spinner running.
                    if (errorMessage != null) {
                        Log.e(TransactionHistoryFragment.TAG, "onSuccess: " + errorMessage);
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.historyList.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);
                            owner.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                                    "Error Occurred", errorMessage);
                        }
                        if (owner.swipeRefresh.isRefreshing()) {
                            owner.swipeRefresh.setRefreshing(false);
                        }
                    }
                }
            } else {
                // The message refers to a search because DmtRefreshRunnable builds the request URL
                // from the search field text.
                Log.e(TransactionHistoryFragment.TAG, "onSuccess: null response");
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                            TransactionHistoryFragment.appContext.getResources().getString(R.string.no_data),
                            "We can't find anything matching your search.");
                }
                if (owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }
            }

        } catch (Exception ex) {
            // Any exception, parsing included, shows the generic something_wrong text read through
            // appContext.
            ex.printStackTrace();
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.historyList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred", TransactionHistoryFragment.appContext.getResources().getString(R.string.something_wrong));
            }
            if (owner.swipeRefresh.isRefreshing()) {
                owner.swipeRefresh.setRefreshing(false);
            }
        }

    }

    @Override
    public void onError(String error) {
        // The error is logged even when null, but only a non-null error updates the views.
        AppUtils.logError("onErrorResponse: ", error, TransactionHistoryFragment.TAG);
        if (error != null) {
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.historyList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred", error);
            }
            if (owner.swipeRefresh.isRefreshing()) {
                owner.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
