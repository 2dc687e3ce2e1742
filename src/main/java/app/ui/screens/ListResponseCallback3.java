/*
 * Fills the withdrawal transaction list on WithdrawTransactionFragment from a list reply. Every
 * reply first empties both the full and the filtered lists. It then shows either the parsed rows
 * or an error view with a drawable, a title and a message. Both panels are switched only while the
 * shimmer is still running, and the swipe-refresh spinner is stopped when it is active.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.R;

public class ListResponseCallback3 implements ResponseCallback {

    public final WithdrawTransactionFragment screen;

    public ListResponseCallback3(WithdrawTransactionFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are emptied before the reply is looked at, so the old rows are gone whatever
        // the outcome.
        screen.transactions.clear();
        screen.filteredTransactions.clear();
        try {
            // Handles a null reply and an empty one alike, before anything tries to parse it.
            if (response == null || response.equalsIgnoreCase("")) {
                Log.e(WithdrawTransactionFragment.TAG, "onSuccess: " + "null response");
                // Every panel switch in this class depends on the shimmer still running. During a
                // pull-to-refresh, after the first load has stopped it, the list and error views
                // keep their current visibility.
                if (screen.shimmerLayout.isShimmerStarted()) {
                    screen.shimmerLayout.stopShimmer();
                    screen.shimmerLayout.setVisibility(View.GONE);
                    screen.transactionList.setVisibility(View.GONE);
                    screen.errorLayout.setVisibility(View.VISIBLE);
                    screen.showError(screen.appContext.getResources().getDrawable(R.drawable.ic_no_data), "No data found", "Ohh... No Data Found.");
                }
                if (screen.swipeRefresh.isRefreshing()) {
                    screen.swipeRefresh.setRefreshing(false);
                }
                return;
            }

            Log.e("onSuccessResponse: ", response);
            boolean status = JsonResponseParser.isSuccess(response);
            if (status) {
                // transactions is replaced with the list the parser returns, not filled in place,
                // and filteredTransactions is then refilled from it.
                screen.transactions = JsonResponseParser.parseWithdrawals(response);
                if (screen.transactions.size()>0) {
                    screen.filteredTransactions.addAll(screen.transactions);
                    screen.adapter.notifyDataSetChanged();

                    if (screen.shimmerLayout.isShimmerStarted()) {
                        screen.shimmerLayout.stopShimmer();
                        screen.shimmerLayout.setVisibility(View.GONE);
                        screen.errorLayout.setVisibility(View.GONE);
                        screen.transactionList.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (screen.shimmerLayout.isShimmerStarted()) {
                        screen.shimmerLayout.stopShimmer();
                        screen.shimmerLayout.setVisibility(View.GONE);
                        screen.transactionList.setVisibility(View.GONE);
                        screen.errorLayout.setVisibility(View.VISIBLE);
                        screen.showError(screen.appContext.getResources().getDrawable(R.drawable.ic_no_data), "No Data Found", screen.appContext.getResources().getString(R.string.no_data));
                    }
                }
                // Runs for both the non-empty and the empty result, so a successful reply always
                // ends the refresh spinner.
                if (screen.swipeRefresh.isRefreshing()) {
                    screen.swipeRefresh.setRefreshing(false);
                }
            } else {
                // parseErrorMessage gives "" rather than null when no message can be parsed, so
                // this branch always resets the shimmer and the refresh spinner.
                String message = JsonResponseParser.parseErrorMessage(response);
                if (message != null) {
                    Log.e(WithdrawTransactionFragment.TAG, "onSuccess: " + message);
                    if (screen.shimmerLayout.isShimmerStarted()) {
                        screen.shimmerLayout.stopShimmer();
                        screen.shimmerLayout.setVisibility(View.GONE);
                        screen.transactionList.setVisibility(View.GONE);
                        screen.errorLayout.setVisibility(View.VISIBLE);
                        screen.showError(screen.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", message);
                    }
                    if (screen.swipeRefresh.isRefreshing()) {
                        screen.swipeRefresh.setRefreshing(false);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from a view call lands here and shows the generic
            // something_wrong text instead of the reply's message.
            e.printStackTrace();
            if (screen.shimmerLayout.isShimmerStarted()) {
                screen.shimmerLayout.stopShimmer();
                screen.shimmerLayout.setVisibility(View.GONE);
                screen.transactionList.setVisibility(View.GONE);
                screen.errorLayout.setVisibility(View.VISIBLE);
                screen.showError(screen.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", screen.getResources().getString(R.string.something_wrong));
            }
            if (screen.swipeRefresh.isRefreshing()) {
                screen.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String response) {
        Log.e(WithdrawTransactionFragment.TAG, "onErrorResponse: " + response);
        // A null error reply is only logged; the shimmer and refresh spinner keep running.
        if (response != null) {
            if (screen.shimmerLayout.isShimmerStarted()) {
                screen.shimmerLayout.stopShimmer();
                screen.shimmerLayout.setVisibility(View.GONE);
                screen.transactionList.setVisibility(View.GONE);
                screen.errorLayout.setVisibility(View.VISIBLE);
                screen.showError(screen.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", response);
            }
            if (screen.swipeRefresh.isRefreshing()) {
                screen.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
