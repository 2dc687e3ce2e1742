/*
 * Handles the transaction-list reply for BbpsTransactionFragment, moving the screen from its
 * loading shimmer to either the list or an error panel. onSuccess first empties
 * filteredTransactions. It then refills the list from the parsed transactions, or uses the
 * fragment's showError to report no data, a server error, an empty reply or an exception. onError
 * shows the error text it receives. Most branches also stop a running pull-to-refresh.
 */
package app.bbps.ui;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.agent.avnspay.app.R;

import app.util2.AppUtils;
import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;

public class CategoryResponseListener implements ResultCallback {
    public final BbpsTransactionFragment fragment;

    @Override
    public void onSuccess(String success) {
        // The list is emptied and redrawn before any parsing, so old rows never sit beside a new
        // result, and a failed parse leaves the list empty.
        fragment.filteredTransactions.clear();
        fragment.adapter.notifyDataSetChanged();
        try {
            // An empty string is treated like null and goes to the no-data panel.
            if (success != null && !success.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", success);
                if (ServiceResponseParser.isServiceSuccess(success)) {
                    // transactions is replaced by the newly parsed list, while
                    // filteredTransactions is refilled in place from it.
                    fragment.transactions = ServiceResponseParser.parseTransactions(success);
                    if (fragment.transactions.size() > 0) {
                        fragment.filteredTransactions.addAll(fragment.transactions);
                        fragment.adapter.notifyDataSetChanged();
                        // Views switch only if the shimmer is still running; otherwise the current
                        // visibility is kept and only the refresh spinner is stopped.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                        }
                        // The spinner is stopped on its own, whatever state the shimmer is in.
                        if (fragment.swipeRefreshLayout.isRefreshing()) {
                            fragment.swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        // A success reply with zero transactions shows the no-data panel.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), "No Data Found",
                                    fragment.appContext.getResources().getString(R.string.no_data));
                        }
                        if (fragment.swipeRefreshLayout.isRefreshing()) {
                            fragment.swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } else {
                    // A reply that fails the success check is shown with the server's own message;
                    // if no message can be read, nothing changes, and the shimmer and any refresh
                    // spinner keep running.
                    String errMessage = ServiceResponseParser.getServiceErrorMessage(success);
                    if (errMessage != null) {
                        Log.e(fragment.TAG, "onSuccess: " + errMessage);
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errMessage);
                        }
                        if (fragment.swipeRefreshLayout.isRefreshing()) {
                            fragment.swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            } else {
                Log.e(fragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                            fragment.appContext.getResources().getString(R.string.no_data),
                            "We can't find anything matching your search.");
                }
                if (fragment.swipeRefreshLayout.isRefreshing()) {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or updating views ends on a generic something-went-wrong
            // panel.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred",
                        fragment.appContext.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefreshLayout.isRefreshing()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        // Logged before the null check, so a null error is still recorded, but then nothing on
        // screen changes.
        AppUtils.logWithPrefix("onErrorResponse: ", error, BbpsTransactionFragment.TAG);
        if (error != null) {
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                // The raw error text is shown to the user as the panel's message.
                fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", error);
            }
            SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    public CategoryResponseListener(BbpsTransactionFragment fragment) {
        this.fragment = fragment;
    }
}
