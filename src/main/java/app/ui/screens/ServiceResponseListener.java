/*
 * Handles the reply to a sale transaction request for SaleTransactionFragment. Every reply first
 * empties both transaction lists and refreshes the adapter. A successful reply with records fills
 * filteredTransactions and reveals the history list, while an empty body, an empty result, a
 * server error or an exception each lead to the error layout with its own icon and text. Each
 * outcome also stops the loading shimmer and the refresh spinner when they are active.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import app.util2.AppUtils;

import in.agent.avnspay.app.R;

public class ServiceResponseListener implements ResponseCallback {

    /**
     * The fragment whose lists, adapter and status views this callback updates.
     */
    public final SaleTransactionFragment _this;

    public ServiceResponseListener(SaleTransactionFragment saleTransactionFragment) {
        this._this = saleTransactionFragment;
    }

    @Override
    public void onSuccess(String mResponse) {
        // Clearing first means stale rows disappear even when the reply turns out empty or fails
        // to parse.
        this._this.transactions.clear();
        this._this.filteredTransactions.clear();
        this._this.adapter.notifyDataSetChanged();
        try {
            // A null or empty body is treated as no data rather than passed to the parser.
            if (mResponse == null || mResponse.equalsIgnoreCase("")) {
                Log.e(SaleTransactionFragment.TAG, "onSuccess: null response");

                // Views are swapped only while the shimmer is still running; if it has already
                // stopped, the current list or error layout is left as it is and only the refresh
                // spinner is reset.
                if (this._this.shimmerLayout.isShimmerStarted()) {
                    this._this.shimmerLayout.stopShimmer();
                    this._this.shimmerLayout.setVisibility(View.GONE);
                    this._this.historyList.setVisibility(View.GONE);
                    this._this.errorLayout.setVisibility(View.VISIBLE);
                    this._this.showError(SaleTransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data), "No data found", "Ohh... No Data Found.");
                }

                if (this._this.refreshLayout.isRefreshing()) {
                    this._this.refreshLayout.setRefreshing(false);
                    return;
                }
                return;
            }

            Log.e("onSuccessResponse: ", mResponse);
            if (JsonResponseParser.isSuccess(mResponse)) {
                // The parsed list replaces the transactions reference, so the list cleared above
                // is dropped; "Mosambee" is passed to the parser unchanged.
                this._this.transactions = JsonResponseParser.parsePosTransactions(mResponse, "Mosambee");
                if (this._this.transactions.size() > 0) {
                    this._this.filteredTransactions.addAll(this._this.transactions);
                    // The adapter is told to redraw again once filteredTransactions is
                    // repopulated, so it sees the complete new set.
                    this._this.adapter.notifyDataSetChanged();

                    if (this._this.shimmerLayout.isShimmerStarted()) {
                        this._this.shimmerLayout.stopShimmer();
                        this._this.shimmerLayout.setVisibility(View.GONE);
                        this._this.errorLayout.setVisibility(View.GONE);
                        this._this.historyList.setVisibility(View.VISIBLE);
                    }
                    if (this._this.refreshLayout.isRefreshing()) {
                        this._this.refreshLayout.setRefreshing(false);
                        return;
                    }
                    return;
                }
                // A successful reply with zero records shows the no-data state with the
                // R.string.no_data text.
                if (this._this.shimmerLayout.isShimmerStarted()) {
                    this._this.shimmerLayout.stopShimmer();
                    this._this.shimmerLayout.setVisibility(View.GONE);
                    this._this.historyList.setVisibility(View.GONE);
                    this._this.errorLayout.setVisibility(View.VISIBLE);
                    this._this.showError(SaleTransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data), "No Data Found", SaleTransactionFragment.context.getResources().getString(R.string.no_data));
                }
                if (this._this.refreshLayout.isRefreshing()) {
                    this._this.refreshLayout.setRefreshing(false);
                    return;
                }
                return;
            }
            // Not a success: the parsed error message is shown, and if no message can be parsed
            // nothing else happens, so a running shimmer keeps running.
            String mErrorMessage = JsonResponseParser.parseErrorMessage(mResponse);
            if (mErrorMessage != null) {
                Log.e(SaleTransactionFragment.TAG, "onSuccess: " + mErrorMessage);
                if (this._this.shimmerLayout.isShimmerStarted()) {
                    this._this.shimmerLayout.stopShimmer();
                    this._this.shimmerLayout.setVisibility(View.GONE);
                    this._this.historyList.setVisibility(View.GONE);
                    this._this.errorLayout.setVisibility(View.VISIBLE);
                    this._this.showError(SaleTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", mErrorMessage);
                }
                if (this._this.refreshLayout.isRefreshing()) {
                    this._this.refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception in parsing or updating ends in the generic something_wrong message
            // rather than the server text.
            e.printStackTrace();
            if (this._this.shimmerLayout.isShimmerStarted()) {
                this._this.shimmerLayout.stopShimmer();
                this._this.shimmerLayout.setVisibility(View.GONE);
                this._this.historyList.setVisibility(View.GONE);
                this._this.errorLayout.setVisibility(View.VISIBLE);
                this._this.showError(SaleTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", this._this.getResources().getString(R.string.something_wrong));
            }
            if (this._this.refreshLayout.isRefreshing()) {
                this._this.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String mErrorMessage) {
        // The error is always logged, but the views change only when a message is present; a null
        // message leaves the shimmer and spinner running.
        AppUtils.logWithPrefix("onErrorResponse: ", mErrorMessage, SaleTransactionFragment.TAG);
        if (mErrorMessage != null) {
            if (this._this.shimmerLayout.isShimmerStarted()) {
                this._this.shimmerLayout.stopShimmer();
                this._this.shimmerLayout.setVisibility(View.GONE);
                this._this.historyList.setVisibility(View.GONE);
                this._this.errorLayout.setVisibility(View.VISIBLE);
                this._this.showError(SaleTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", mErrorMessage);
            }
            if (this._this.refreshLayout.isRefreshing()) {
                this._this.refreshLayout.setRefreshing(false);
            }
        }
    }
}
