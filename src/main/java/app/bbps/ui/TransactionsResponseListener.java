/*
 * Turns the reply to the top-transactions request into screen state for BbpsTransactionFragment.
 * onSuccess empties both transaction lists first, then does one of three things: it parses a
 * successful reply into rows, shows a no-data panel, or shows the server's error message. onError
 * shows the error text it receives. Each panel or list swap is guarded by the shimmer still
 * running, each of those branches also ends a pull-to-refresh spinner, and the fragment's static
 * appContext supplies the drawables and strings.
 */
package app.bbps.ui;

import android.util.Log;
import android.view.View;

import in.agent.avnspay.app.R;

import app.service.response.ResultCallback;
import app.service.response.ServiceResponseParser;
import app.util2.AppUtils;

/* Callback for transactions response */
public class TransactionsResponseListener implements ResultCallback {
    /**
     * The fragment whose lists and views every callback updates.
     */
    public final BbpsTransactionFragment fragment;

    public TransactionsResponseListener(BbpsTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        // Both lists are emptied and the adapter is notified before parsing, so a failed, empty or
        // unparsable reply never leaves old rows on screen.
        fragment.transactions.clear();
        fragment.filteredTransactions.clear();
        fragment.adapter.notifyDataSetChanged();
        try {
            if (result != null && !result.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", result);
                // The parser decides from the reply whether the service reported success; if it
                // did not, the error message is read instead.
                if (ServiceResponseParser.isServiceSuccess(result)) {
                    // transactions is replaced by the parsed list, while filteredTransactions
                    // stays the same object and is refilled below, since it is the list the
                    // adapter was built with.
                    fragment.transactions = ServiceResponseParser.parseTransactions(result);

                    // For example, a reply that parses into 3 transactions copies all 3 into
                    // filteredTransactions and notifies the adapter once more.
                    if (fragment.transactions.size() > 0) {
                        fragment.filteredTransactions.addAll(fragment.transactions);
                        fragment.adapter.notifyDataSetChanged();

                        // The list is revealed only while the shimmer runs; the return that
                        // follows skips the empty-state handling.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (fragment.swipeRefreshLayout.isRefreshing()) {
                            fragment.swipeRefreshLayout.setRefreshing(false);
                        }
                        return;
                    }

                    // A successful reply with zero transactions shows the no-data panel.
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(BbpsTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                "No Data Found",
                                BbpsTransactionFragment.appContext.getResources().getString(R.string.no_data));
                    }
                    if (fragment.swipeRefreshLayout.isRefreshing()) {
                        fragment.swipeRefreshLayout.setRefreshing(false);
                    }
                    return;
                }

                // For a failed reply, the service's own message becomes the panel subtitle.
                String errorMessage = ServiceResponseParser.getServiceErrorMessage(result);
                if (errorMessage != null) {
                    Log.e(BbpsTransactionFragment.TAG, "onSuccess: " + errorMessage);

                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(BbpsTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                                "Error Occurred",
                                errorMessage);
                    }
                    if (fragment.swipeRefreshLayout.isRefreshing()) {
                        fragment.swipeRefreshLayout.setRefreshing(false);
                    }
                }
            } else {
                // A null or empty reply is logged and shown as no data, not as an error.
                Log.e(BbpsTransactionFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(BbpsTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                            "No data found",
                            "Ohh... No Data Found.");
                }
                if (fragment.swipeRefreshLayout.isRefreshing()) {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception in parsing or display shows a generic warning; this path reads the
            // string through the fragment's own resources.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(BbpsTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",
                        fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefreshLayout.isRefreshing()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Logs the error text and, when it is not null, shows it as the warning panel's subtitle, with
     * the same shimmer guard and spinner reset as onSuccess.
     */
    @Override
    public void onError(String result) {
        AppUtils.logConcat("onErrorResponse: ", result, BbpsTransactionFragment.TAG);
        if (result != null) {
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(BbpsTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        "Error Occurred",
                        result);
            }
            if (fragment.swipeRefreshLayout.isRefreshing()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
