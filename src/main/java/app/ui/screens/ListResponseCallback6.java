/*
 * Handles the server reply for ListFragment's transaction list, moving the screen from the shimmer
 * placeholder to either the filled list or the error layout. onSuccess first empties
 * filteredTransactions. It then treats an empty body, a success reply with no rows, a failure
 * reply and an exception as separate error cases, and fills filteredTransactions only when parsed
 * rows arrive. The swipe-refresh spinner is stopped if it is running in every path except a
 * failure reply whose error message parses to null, and an onError call with a null message.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.agent.avnspay.app.R;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

public class ListResponseCallback6 implements ResponseCallback {
    public final ListFragment owner;

    public ListResponseCallback6(ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // Clearing and notifying before the try means earlier rows disappear for every outcome
        // below, including errors and exceptions.
        owner.filteredTransactions.clear();
        owner.adapter.notifyDataSetChanged();
        try {
            if (response == null || response.equalsIgnoreCase("")) {
                String tag = ListFragment.TAG;
                Log.e(tag, "onSuccess: null response");
                // Views are switched only while the shimmer is running. During a pull-to-refresh
                // without shimmer, the current layout stays and only the spinner is stopped.
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.appContext.getResources().getDrawable(R.drawable.ic_no_data), owner.appContext.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                }
                if (owner.refreshLayout.isRefreshing()) {
                    owner.refreshLayout.setRefreshing(false);
                    return;
                }
                return;
            }
            Log.e("onSuccessResponse: ", response);
            if (JsonResponseParser.isSuccess(response)) {
                owner.transactions = JsonResponseParser.parseRechargeHistory(response);
                // Rows are copied into filteredTransactions only when the parsed list is
                // non-empty. An empty list leads to the "No Data Found" branch instead.
                if (owner.transactions.size() > 0) {
                    owner.filteredTransactions.addAll(owner.transactions);
                    // The adapter was notified when the list was cleared; it is notified again
                    // once the new rows are added.
                    owner.adapter.notifyDataSetChanged();
                    if (owner.shimmerLayout.isShimmerStarted()) {
                        owner.shimmerLayout.stopShimmer();
                        owner.shimmerLayout.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.GONE);
                        owner.recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (owner.refreshLayout.isRefreshing()) {
                        owner.refreshLayout.setRefreshing(false);
                        return;
                    }
                    return;
                } else if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.appContext.getResources().getDrawable(R.drawable.ic_no_data), "No Data Found", owner.appContext.getResources().getString(R.string.no_data));
                }
            } else {
                // When parseErrorMessage returns null, the method returns at once and changes
                // neither the views nor the refresh state.
                String errorMessage = JsonResponseParser.parseErrorMessage(response);
                if (errorMessage != null) {
                    String tag = ListFragment.TAG;
                    Log.e(tag, "onSuccess: " + errorMessage);
                    if (owner.shimmerLayout.isShimmerStarted()) {
                        owner.shimmerLayout.stopShimmer();
                        owner.shimmerLayout.setVisibility(View.GONE);
                        owner.recyclerView.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.showError(owner.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errorMessage);
                    }
                    if (owner.refreshLayout.isRefreshing()) {
                        owner.refreshLayout.setRefreshing(false);
                        return;
                    }
                    return;
                }
                return;
            }
            // Reached only from the success-with-no-rows branch, because every other path above
            // returns.
            if (owner.refreshLayout.isRefreshing()) {
                owner.refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception from parsing or from the view updates lands here and shows the
            // something_wrong string under "Error Occurred".
            e.printStackTrace();
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(owner.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", owner.appContext.getResources().getString(R.string.something_wrong));
            }
            if (owner.refreshLayout.isRefreshing()) {
                owner.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Only a non-null message changes the screen, under the same shimmer rule as onSuccess;
        // with null the call only logs.
        AppUtils.logWithTag("onErrorResponse: ", errorMessage, ListFragment.TAG);
        if (errorMessage != null) {
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(owner.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errorMessage);
            }
            if (owner.refreshLayout.isRefreshing()) {
                owner.refreshLayout.setRefreshing(false);
            }
        }
    }
}
