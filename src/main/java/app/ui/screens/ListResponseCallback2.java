/*
 * Turns the DTH transaction history response into list rows or an error view. Both lists are
 * cleared first; on a success flag the parsed history replaces transactions and is copied into
 * filteredTransactions before the adapter is notified. A non-empty result, an empty result, a
 * server error, a blank body, an exception and a network error each end the pull-to-refresh
 * spinner if it is running. Visibility changes happen only when the shimmer was started, so a
 * refresh-only load leaves the current views in place.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.agent.avnspay.app.R;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

public class ListResponseCallback2 implements ResponseCallback {
    public final DthTransactionFragment owner;

    public ListResponseCallback2(DthTransactionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String responseBody) {
        // Clearing before parsing means earlier rows are gone even when this response then fails.
        owner.transactions.clear();
        owner.filteredTransactions.clear();
        try {
            if (responseBody !=null && !responseBody.equalsIgnoreCase("")) {

                //Show response
                Log.e("onSuccessResponse: ", responseBody);
                if (JsonResponseParser.isSuccess(responseBody)) {
                    // transactions is replaced by a new list object, while filteredTransactions
                    // stays the same instance and is refilled with addAll.
                    owner.transactions = JsonResponseParser.parseRechargeHistory(responseBody);
                    if (owner.transactions.size() > 0) {

                        owner.filteredTransactions.addAll(owner.transactions);
                        owner.adapter.notifyDataSetChanged();

                        // The shimmer check picks whether the first load's placeholder gets
                        // swapped for the list; without a started shimmer, visibility is left
                        // unchanged.
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.VISIBLE);
                        }

                       if (owner.refreshLayout.isRefreshing()) {
                            owner.refreshLayout.setRefreshing(false);
                        }
                    } else {
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);
                            // Resources come from the static appContext on DthTransactionFragment
                            // rather than the owner.
                            owner.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                    "No Data Found", DthTransactionFragment.appContext.getResources().getString(R.string.no_data));

                        }
                        if (owner.refreshLayout.isRefreshing()) {
                            owner.refreshLayout.setRefreshing(false);
                        }
                    }
                } else {
                    // The response is parsed for an error message only when the success flag is
                    // absent.
                    String errorMessage = JsonResponseParser.parseErrorMessage(responseBody);
                    // A null message skips this whole block, so the shimmer and the refresh
                    // indicator keep their current state.
                    if (errorMessage != null) {
                        Log.e(DthTransactionFragment.TAG, "onSuccess: " + errorMessage);
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);
                            owner.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errorMessage);
                        }
                        if (owner.refreshLayout.isRefreshing()) {
                            owner.refreshLayout.setRefreshing(false);
                        }
                    }

                }
            } else {
                // A null or empty body is shown as "No data found" rather than as an error.
                Log.e(DthTransactionFragment.TAG, "onSuccess: null response");
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), "No data found", "Ohh... No Data Found.");
                }
                if (owner.refreshLayout.isRefreshing()) {
                    owner.refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or updating the views ends here and shows the generic
            // something_wrong text, read through the owner's own resources.
            e.printStackTrace();
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred", owner.getResources().getString(R.string.something_wrong));
            }
            if (owner.refreshLayout.isRefreshing()) {
                owner.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        // The error is logged before the null check, so a null error is only logged and changes
        // nothing on screen.
        AppUtils.logError("onErrorResponse: ",error,DthTransactionFragment.TAG);
        if (error != null) {
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", error);
            }
            if (owner.refreshLayout.isRefreshing()) {
                owner.refreshLayout.setRefreshing(false);
            }
        }
    }
}
