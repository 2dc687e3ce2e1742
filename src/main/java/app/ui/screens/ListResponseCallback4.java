/*
 * Handles the deposit list reply for the owner screen. It empties the owner's items and
 * filteredItems, parses the reply, and switches between the shimmer placeholder, the transaction
 * list and an error panel. Those visibility changes happen only while the shimmer is running.
 * Otherwise the views keep their state and only the refresh indicator is reset.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

public class ListResponseCallback4 implements ResponseCallback {
    /**
     * The screen whose lists, adapter, layouts and refresh indicator this callback updates.
     */
    public final AppSession owner;

    public ListResponseCallback4(AppSession f) {
        this.owner = f;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are emptied before any check, so a failed or empty reply also leaves them
        // empty.
        owner.items.clear();
        owner.filteredItems.clear();
        try {
            // A null or empty body skips parsing and goes to the no-data branch at the end.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                if (JsonResponseParser.isSuccess(response)) {
                    // items is replaced by the newly parsed list, while filteredItems is refilled
                    // in place with addAll below.
                    owner.items = JsonResponseParser.parseDeposits(response);

                    // A successful reply with zero deposits shows the no-data panel instead of an
                    // empty list.
                    if (owner.items.size() > 0) {

                        owner.filteredItems.addAll(owner.items);
                        owner.adapter.notifyDataSetChanged();

                        // For example, a refresh that arrives after the shimmer has already been
                        // stopped skips this block. The list stays visible and only the refresh
                        // indicator is turned off.
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.GONE);
                            owner.transactionList.setVisibility(View.VISIBLE);
                        }
                        // The check makes setRefreshing(false) run only while the indicator is
                        // actually showing.
                        if (owner.swipeRefresh.isRefreshing())
                            owner.swipeRefresh.setRefreshing(false);
                    } else {
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.transactionList.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);
                            owner.showError(AppSession.appContext.getResources().getDrawable(R.drawable.ic_no_data), "No Data Found", AppSession.appContext.getResources().getString(R.string.no_data));
                        }

                        if (owner.swipeRefresh.isRefreshing())
                            owner.swipeRefresh.setRefreshing(false);
                    }


                } else {
                    // parseErrorMessage gives "" rather than null when no message can be parsed,
                    // so this branch always resets the shimmer and the refresh indicator.
                    String message = JsonResponseParser.parseErrorMessage(response);
                    if (message != null) {
                        Log.e(AppSession.TAG, "onSuccess: " + message);
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.transactionList.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);
                            owner.showError(AppSession.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", message);
                        }

                        if (owner.swipeRefresh.isRefreshing())
                            owner.swipeRefresh.setRefreshing(false);
                    }
                }

            } else {
                Log.e(AppSession.TAG, "onSuccess: null response");
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.transactionList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(AppSession.appContext.getResources().getDrawable(R.drawable.ic_no_data), "No data found",
                            "Ohh... No Data Found.");
                }
                if (owner.swipeRefresh.isRefreshing())
                    owner.swipeRefresh.setRefreshing(false);
            }

        } catch (Exception e) {
            // Any exception from parsing or from the view updates lands here, and the panel shows
            // the generic something_wrong text.
            e.printStackTrace();
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.transactionList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(AppSession.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", owner.getResources().getString(R.string.something_wrong));
            }

            if (owner.swipeRefresh.isRefreshing())
                owner.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Handles a transport-level failure; the error string itself becomes the panel message.
     */
    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, AppSession.TAG);
        // A null error returns without touching the views or the refresh indicator.
        if (error != null) {

            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.transactionList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(AppSession.appContext.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", error);
            }

            if (owner.swipeRefresh.isRefreshing())
                owner.swipeRefresh.setRefreshing(false);
        }
    }
}
