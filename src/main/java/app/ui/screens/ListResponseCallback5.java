/*
 * Response handler for the list fragment's transaction request. It empties both lists and parses
 * recharge history on success, then moves the screen from the shimmer to either the list or an
 * error view with an icon, title and message. The view swap happens only while the shimmer is
 * running, and each branch that reaches the refresh check stops the pull-to-refresh indicator.
 * transactions holds the parsed rows, and filteredTransactions receives a copy of them.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

public class ListResponseCallback5 implements ResponseCallback {
    public final ListFragment owner;

    public ListResponseCallback5(ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // Old rows are cleared and the adapter is notified before parsing, so a failing or empty
        // response leaves an empty list instead of the previous results.
        owner.transactions.clear();
        owner.filteredTransactions.clear();
        owner.adapter.notifyDataSetChanged();
        try {
            // A null or empty body is treated as no data, not as an error.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);

                if (JsonResponseParser.isSuccess(response)) {
                    // transactions is replaced by the parsed list, while filteredTransactions
                    // keeps its identity and is refilled with addAll, so existing references to it
                    // stay valid.
                    owner.transactions = JsonResponseParser.parseRechargeHistory(response);

                    if (owner.transactions.size() > 0) {
                        owner.filteredTransactions.addAll(owner.transactions);
                        owner.adapter.notifyDataSetChanged();

                        // If the shimmer is not running, the views keep their current visibility;
                        // only the refresh indicator is reset below.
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
                        // A successful response with zero rows shows the no-data state, with its
                        // message taken from a string resource.
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);

                            owner.showError(
                                    ListFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                    "No Data Found",
                                    ListFragment.appContext.getResources().getString(R.string.no_data)
                            );
                        }

                        if (owner.refreshLayout.isRefreshing()) {
                            owner.refreshLayout.setRefreshing(false);
                        }
                    }
                } else {
                    String errorMessage = JsonResponseParser.parseErrorMessage(response);

                    // When no message can be parsed, this branch changes no views and leaves the
                    // refresh indicator as it is.
                    if (errorMessage != null) {
                        Log.e(ListFragment.TAG, "onSuccess: " + errorMessage);

                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);

                            owner.showError(
                                    ListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                                    "Error Occurred",
                                    errorMessage
                            );
                        }

                        if (owner.refreshLayout.isRefreshing()) {
                            owner.refreshLayout.setRefreshing(false);
                        }
                    }
                }
            } else {
                Log.e(ListFragment.TAG, "onSuccess: null response");

                // This is the same no-data layout as an empty result, but with fixed text.
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);

                    owner.showError(
                            ListFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                            "No data found",
                            "Ohh... No Data Found."
                    );
                }

                if (owner.refreshLayout.isRefreshing()) {
                    owner.refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from parsing or from the view updates ends here and shows the generic
            // something-wrong message.
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);

                owner.showError(
                        ListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",
                        owner.getResources().getString(R.string.something_wrong)
                );
            }

            SwipeRefreshLayout refreshLayout = owner.refreshLayout;
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, ListFragment.TAG);
        // A null error is only logged; the shimmer and the refresh indicator are left as they are.
        if (error != null) {
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(
                        ListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",
                        error
                );
            }

            if (owner.refreshLayout.isRefreshing()) {
                owner.refreshLayout.setRefreshing(false);
            }
        }
    }
}
