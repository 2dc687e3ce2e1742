/*
 * Handles the transaction report reply for ScrollFragment. It parses the response into
 * transactions, fills the list the adapter shows, and swaps the shimmer placeholder for either the
 * list or an error panel with an icon, title and message. Each outcome that updates the views also
 * stops the pull-to-refresh spinner if it is showing.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;
import in.agent.avnspay.app.R;

public class ReportResponseCallback implements ResponseCallback {

    private final ScrollFragment reportFragment;

    public ReportResponseCallback(ScrollFragment fragment) {
        this.reportFragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are emptied before anything is parsed, so every path below, including the
        // catch, starts from empty lists.
        reportFragment.transactions.clear();
        reportFragment.displayedTransactions.clear();

        try {
            // A null or empty body skips the parser and goes straight to the no-data panel at the
            // end.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                if (JsonResponseParser.isSuccess(response)) {
                    // transactions is replaced by the parsed list, while displayedTransactions
                    // stays the same object and is refilled in place, so whoever holds that list
                    // sees the new rows after notifyDataSetChanged.
                    reportFragment.transactions = JsonResponseParser.parsePosTransactions(response, "Mosambee");
                    if (reportFragment.transactions.size() > 0) {
                        reportFragment.displayedTransactions.addAll(reportFragment.transactions);
                        reportFragment.adapter.notifyDataSetChanged();
                        // Panels are switched only while the shimmer is still running; if it was
                        // already stopped, current visibility is kept and only the rows and the
                        // spinner change.
                        if (reportFragment.shimmerLayout.isShimmerStarted()) {
                            reportFragment.shimmerLayout.stopShimmer();
                            reportFragment.shimmerLayout.setVisibility(View.GONE);
                            reportFragment.errorLayout.setVisibility(View.GONE);
                            reportFragment.recyclerView.setVisibility(View.VISIBLE);
                        }
                        // The spinner is turned off only if it is showing, here and in each branch
                        // below.
                        SwipeRefreshLayout swipeRefreshLayout = reportFragment.swipeRefreshLayout;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        // A successful reply with zero rows is shown as the no-data panel rather
                        // than as an empty list.
                        if (reportFragment.shimmerLayout.isShimmerStarted()) {
                            reportFragment.shimmerLayout.stopShimmer();
                            reportFragment.shimmerLayout.setVisibility(View.GONE);
                            reportFragment.recyclerView.setVisibility(View.GONE);
                            reportFragment.errorLayout.setVisibility(View.VISIBLE);
                            reportFragment.showError(ScrollFragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                                    "No Data Found", ScrollFragment.context.getResources().getString(R.string.no_data));
                        }
                        SwipeRefreshLayout swipeRefreshLayout = reportFragment.swipeRefreshLayout;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } else {
                    // A failed reply shows the server's message as the panel text with the warning
                    // icon; when no message can be parsed, nothing further happens.
                    String error = JsonResponseParser.parseErrorMessage(response);
                    if (error != null) {
                        Log.e(ScrollFragment.TAG, "onSuccess: " + error);
                        if (reportFragment.shimmerLayout.isShimmerStarted()) {
                            reportFragment.shimmerLayout.stopShimmer();
                            reportFragment.shimmerLayout.setVisibility(View.GONE);
                            reportFragment.recyclerView.setVisibility(View.GONE);
                            reportFragment.errorLayout.setVisibility(View.VISIBLE);
                            reportFragment.showError(ScrollFragment.context.getResources().getDrawable(R.drawable.ic_warning),
                                    "Error Occurred", error);
                        }
                        SwipeRefreshLayout swipeRefreshLayout = reportFragment.swipeRefreshLayout;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            } else {
                // The fallback no-data panel here uses fixed text instead of the no_data string
                // resource used for a successful empty reply.
                Log.e(ScrollFragment.TAG, "onSuccess: null response");
                if (reportFragment.shimmerLayout.isShimmerStarted()) {
                    reportFragment.shimmerLayout.stopShimmer();
                    reportFragment.shimmerLayout.setVisibility(View.GONE);
                    reportFragment.recyclerView.setVisibility(View.GONE);
                    reportFragment.errorLayout.setVisibility(View.VISIBLE);
                    reportFragment.showError(ScrollFragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                            "No data found", "Ohh... No Data Found.");
                }
                SwipeRefreshLayout swipeRefreshLayout = reportFragment.swipeRefreshLayout;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or the view updates ends here and shows the generic
            // something_wrong message from the fragment's resources.
            e.printStackTrace();
            if (reportFragment.shimmerLayout.isShimmerStarted()) {
                reportFragment.shimmerLayout.stopShimmer();
                reportFragment.shimmerLayout.setVisibility(View.GONE);
                reportFragment.recyclerView.setVisibility(View.GONE);
                reportFragment.errorLayout.setVisibility(View.VISIBLE);
                reportFragment.showError(ScrollFragment.context.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred", reportFragment.getResources().getString(R.string.something_wrong));
            }
            SwipeRefreshLayout swipeRefreshLayout = reportFragment.swipeRefreshLayout;
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String message) {
        AppUtils.logError("onErrorResponse: ", message, ScrollFragment.TAG);
        // A null message is only logged; the views and the spinner stay as they are.
        if (message != null) {
            if (reportFragment.shimmerLayout.isShimmerStarted()) {
                reportFragment.shimmerLayout.stopShimmer();
                reportFragment.shimmerLayout.setVisibility(View.GONE);
                reportFragment.recyclerView.setVisibility(View.GONE);
                reportFragment.errorLayout.setVisibility(View.VISIBLE);
                reportFragment.showError(ScrollFragment.context.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred", message);
            }
            SwipeRefreshLayout swipeRefreshLayout = reportFragment.swipeRefreshLayout;
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
