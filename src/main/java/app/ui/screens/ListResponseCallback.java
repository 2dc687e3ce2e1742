/*
 * Drives OperatorSearchFragment's list from a user-bank reply. fragment.items is emptied first. If
 * the parser reports success, the list is refilled from parseUserBanks. A non-empty result is
 * cached through accountStore and the adapter is notified. The views switch from shimmer to list
 * or error panel only while the shimmer is still running. The pull-to-refresh spinner is stopped
 * in each branch except a failed reply whose parsed message is null, and onError with a null
 * error.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;

/**
 * Fills OperatorSearchFragment from a bank account response. The result ends in one of four
 * states: list, no data, server error or exception.
 */
public class ListResponseCallback implements ResponseCallback {
    public final OperatorSearchFragment fragment;

    public ListResponseCallback(OperatorSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // The list is cleared before any parsing. Every outcome, an exception included, therefore
        // starts from an empty list, and a failing reply never keeps entries from the previous
        // load.
        fragment.items.clear();
        try {
            // A null or empty reply skips parsing and goes to the no-data branch at the end.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                if (JsonResponseParser.isSuccess(response)) {

                    fragment.items.addAll(JsonResponseParser.parseUserBanks(response));
                    if (fragment.items.size() > 0) {
                        // The cache is written only when the parsed list has entries. In this
                        // callback, an empty or failed reply never overwrites earlier cached data.
                        fragment.accountStore.storeCacheData(24, response);

                        // The view switch depends on the shimmer state. During a swipe refresh
                        // where the shimmer already stopped, the views stay as they are, and only
                        // the adapter notification below updates the list.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                        }

                        if (fragment.swipeRefresh.isRefreshing())
                            fragment.swipeRefresh.setRefreshing(false);

                        fragment.adapter.notifyDataSetChanged();
                        // Returning here skips the empty-result handling that follows.
                        return;
                    }

                    // Reached when the parser reported success but parseUserBanks returned no
                    // entries.
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);

                        fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), "No Data Found", fragment.context.getResources().getString(R.string.no_data));
                    }

                    if (fragment.swipeRefresh.isRefreshing())
                        fragment.swipeRefresh.setRefreshing(false);

                } else {
                    // If the parser yields no message, this branch changes no views. The shimmer
                    // and the refresh spinner are left in their current state.
                    String message = JsonResponseParser.parseErrorMessage(response);
                    if (message != null) {
                        Log.e(OperatorSearchFragment.TAG, "onSuccess: " + message);
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);

                            fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", message);
                        }

                        if (fragment.swipeRefresh.isRefreshing())
                            fragment.swipeRefresh.setRefreshing(false);
                    }
                }
            } else {
                // The null-or-empty reply shows the same kind of no-data panel as an empty list,
                // with its own fixed texts.
                Log.e(OperatorSearchFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);

                    fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), "No data found", "Ohh... No Data Found.");
                }

                if (fragment.swipeRefresh.isRefreshing())
                    fragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception from parsing, caching or view updates ends here and shows the generic
            // warning. items was already cleared, so the list is empty.
            e.printStackTrace();

            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);

                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", fragment.getResources().getString(R.string.something_wrong));
            }

            if (fragment.swipeRefresh.isRefreshing())
                fragment.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onError(String error) {
        // The error is logged before the null check. A null error is still logged but changes no
        // views.
        AppUtils.logError("onErrorResponse: ", error, OperatorSearchFragment.TAG);
        if (error != null) {
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);

                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", error);
            }

            if (fragment.swipeRefresh.isRefreshing())
                fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
