/*
 * Turns the text response of a Fingpay transaction-list request into screen state on a
 * MicroAtmTransactionFragment, writing directly to that fragment's public lists, adapter and
 * views. onSuccess clears both transaction lists, then chooses one outcome: show parsed rows, show
 * a no-data panel, show an error panel, or leave the screen as it is. onError shows the error
 * panel for a non-null message. Most branches end the pull-to-refresh spinner. The icons and most
 * text come through the fragment's static context, so that context must be set before any callback
 * arrives.
 */
package app.ui.screens;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;

import in.agent.avnspay.app.R;

public class FingpayResponseListener implements
        ResponseCallback {
    /**
     * Target fragment; all UI changes go through its fields, so its views must already be inflated
     * when a callback runs.
     */
    public final MicroAtmTransactionFragment fragment;

    public FingpayResponseListener(MicroAtmTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are emptied before anything else, so an empty, failed or throwing response
        // leaves no old rows. displayedTransactions is refilled in place further down, whereas
        // transactions is replaced by a new list from the parser.
        fragment.transactions.clear();
        fragment.displayedTransactions.clear();
        try {
            // A null response and an empty string both fall through to the no-data branch at the
            // bottom.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);

                if (JsonResponseParser.isSuccess(response)) {
                    // The parser receives the literal "Fingpay" as its second argument along with
                    // the raw response.
                    fragment.transactions = JsonResponseParser.parsePosTransactions(response, "Fingpay");

                    if (fragment.transactions.size() > 0) {
                        // The adapter is redrawn in full, because the whole list was cleared and
                        // refilled.
                        fragment.displayedTransactions.addAll(fragment.transactions);
                        fragment.adapter.notifyDataSetChanged();

                        // Views are switched only while the shimmer is still running, which is the
                        // first load. If an earlier response already stopped it, the views keep
                        // their current visibility and only the data changes.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                        }

                        if (fragment.swipeRefresh.isRefreshing())
                            fragment.swipeRefresh.setRefreshing(false);
                    } else {
                        // A successful response with zero parsed rows shows the no-data panel,
                        // with its message taken from string resources.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.GONE);

                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            Drawable icon = MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data);
                            fragment.showErrorState(icon, "No Data Found", MicroAtmTransactionFragment.context.getResources().getString(R.string.no_data));
                        }

                        if (fragment.swipeRefresh.isRefreshing())
                            fragment.swipeRefresh.setRefreshing(false);
                    }
                } else {
                    // A failed response shows its own error text. When no message can be parsed,
                    // nothing on screen changes, including the refresh spinner.
                    String errorMsg = JsonResponseParser.parseErrorMessage(response);

                    if (errorMsg != null) {
                        Log.e(MicroAtmTransactionFragment.tag, "onSuccess: " + errorMsg);

                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.GONE);

                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            Drawable icon = MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning);
                            fragment.showErrorState(icon, "Error Occurred", errorMsg);
                        }

                        if (fragment.swipeRefresh.isRefreshing())
                            fragment.swipeRefresh.setRefreshing(false);
                    }
                }
            } else {
                // This path shows a hard-coded no-data message instead of the string resource used
                // for an empty list.
                Log.e(MicroAtmTransactionFragment.tag, "onSuccess: null response");

                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);

                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    Drawable icon = MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data);
                    fragment.showErrorState(icon, "No data found", "Ohh... No Data Found.");
                }

                if (fragment.swipeRefresh.isRefreshing())
                    fragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception from parsing or from the UI updates above lands here and shows a
            // generic warning. The message is read through the fragment's own resources.
            e.printStackTrace();

            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);

                fragment.errorLayout.setVisibility(View.VISIBLE);
                Drawable icon = MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning);
                fragment.showErrorState(icon, "Error Occurred", fragment.getResources().getString(R.string.something_wrong));
            }

            if (fragment.swipeRefresh.isRefreshing())
                fragment.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onError(String message) {
        // The message is logged even when it is null.
        Log.e(MicroAtmTransactionFragment.tag, "onErrorResponse: " + message);

        // A null message leaves the screen untouched.
        if (message != null) {
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);

                fragment.errorLayout.setVisibility(View.VISIBLE);
                Drawable icon = MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning);
                fragment.showErrorState(icon, "Error Occurred", message);
            }

            if (fragment.swipeRefresh.isRefreshing())
                fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
