/*
 * Fills the transaction history fragment from a server reply. On success it parses transaction
 * details into owner.transactions, copies them into owner.filteredTransactions and refreshes the
 * adapter. An empty list, a failure reply, a null or empty body, an exception and a network error
 * each end in owner.showError with an icon, a title and a message. The shimmer placeholder is
 * swapped for the list or the error layout only while it is still running. The swipe-to-refresh
 * spinner is stopped if active, so both a first load and a pull-to-refresh normally end in a
 * settled view.
 */
package app.dmt.ui;

import android.util.Log;
import android.view.View;

import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;
import app.util2.AppUtils;
import in.agent.avnspay.app.R;

public class BeneficiaryListCallback implements ResponseCallback {
    public final TransactionHistoryFragment owner;

    public BeneficiaryListCallback(TransactionHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are emptied and the adapter is notified before parsing. This way no old rows
        // stay on screen whichever branch follows, even if parsing throws.
        owner.transactions.clear();
        owner.filteredTransactions.clear();
        owner.adapter.notifyDataSetChanged();
        try {
            // equalsIgnoreCase against the empty literal matches only a zero-length body, so a
            // body of spaces still goes on to the parser.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    // owner.transactions is replaced by a new parsed list, so the clear above only
                    // emptied the list object it held before.
                    owner.transactions = ServiceResponseParser.parseTransactionDetails(response);
                    if (owner.transactions.size() > 0) {
                        owner.filteredTransactions.addAll(owner.transactions);
                        owner.adapter.notifyDataSetChanged();
                        // The view swap happens only while the shimmer runs. On a pull-to-refresh
                        // after the shimmer has stopped, the list and error layout keep the
                        // visibility they already had.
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
                        // An empty parsed list counts as "no data" rather than an error, and uses
                        // the no-data icon and the no_data string resource.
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
                    // A failure reply with no error message leaves the shimmer and the refresh
                    // spinner as they were.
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
                // This branch covers both a null body and a zero-length body.
                Log.e(TransactionHistoryFragment.TAG, "onSuccess: null response");
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                            "No data found", "Ohh... No Data Found.");
                }
                if (owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }
            }

        } catch (Exception ex) {
            // Any exception, parsing included, shows the generic something_wrong text. This branch
            // reads it through the fragment's own getResources rather than appContext.
            ex.printStackTrace();
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.historyList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred", owner.getResources().getString(R.string.something_wrong));
            }
            if (owner.swipeRefresh.isRefreshing()) {
                owner.swipeRefresh.setRefreshing(false);
            }
        }

    }

    @Override
    public void onError(String error) {
        // The error is logged before the null check, so a null error is logged but changes nothing
        // on screen.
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
