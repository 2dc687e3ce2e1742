/*
 * Turns the server's reply for the AEPS transaction list into what AepsTransactionsFragment shows.
 * onSuccess empties the fragment's displayedTransactions and then takes one of four paths: an
 * empty reply, success with an empty action_data array, success with records, or a failure reply.
 * onError handles an error string. Each path swaps the shimmer placeholder for either the recycler
 * list or the error layout with a status message, and stops the swipe-refresh spinner. The view
 * switch happens only while the shimmer is running, except when records were parsed; otherwise the
 * layouts stay as they were.
 */
package app.aeps.ui;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.agent.avnspay.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;
import app.model.Transaction;

public class TransactionListCallback implements ResponseCallback {
    /**
     * All list, adapter and layout state lives on this fragment; the callback only reads and
     * changes it.
     */
    public final AepsTransactionsFragment fragment;

    public TransactionListCallback(AepsTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // The list is cleared before any parsing, so every outcome, including an error, starts
        // from an empty list. The adapter is notified of the clear at once, and again on the
        // non-empty path.
        this.fragment.displayedTransactions.clear();
        this.fragment.adapter.notifyDataSetChanged();
        try {
            // A null or empty reply is treated as no data rather than as an error.
            if (response == null || response.equalsIgnoreCase("")) {
                Log.e(AepsTransactionsFragment.TAG, "onSuccess: null response");
                // Because of this guard, a later refresh with the shimmer already stopped leaves
                // the layouts as they are and only ends the spinner.
                if (this.fragment.shimmerLayout.isShimmerStarted()) {
                    this.fragment.shimmerLayout.stopShimmer();
                    this.fragment.shimmerLayout.setVisibility(View.GONE);
                    this.fragment.recyclerView.setVisibility(View.GONE);
                    this.fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showStatus(AepsTransactionsFragment.context.getResources().getDrawable(R.drawable.ic_no_data), AepsTransactionsFragment.context.getResources().getString(R.string.no_data), "We can't find anything matching your search.");
                }
                if (this.fragment.swipeRefresh.isRefreshing()) {
                    this.fragment.swipeRefresh.setRefreshing(false);
                }
            } else {
                // Only the reply's length is logged, not its content.
                Log.e("onSuccessResponse: ", "length " + response.length());
                // ResponseUtils decides whether the reply counts as success and extracts the
                // payload text, which must parse as a JSON object.
                if (ResponseUtils.isSuccess(response)) {
                    final String responseData = ResponseUtils.getResponseData(response);
                    final JSONObject JOActionData = new JSONObject(responseData);
                    // getJSONArray throws if action_data is missing or is not an array. The
                    // exception then reaches the outer catch, and the generic error is shown.
                    JSONArray JAActionData = JOActionData.getJSONArray("action_data");
                    // An empty array gets the same no-data status as an empty reply.
                    if (JAActionData.length() == 0) {
                        Log.e(AepsTransactionsFragment.TAG, "onSuccess: null Array");
                        if (this.fragment.shimmerLayout.isShimmerStarted()) {
                            this.fragment.shimmerLayout.stopShimmer();
                            this.fragment.shimmerLayout.setVisibility(View.GONE);
                            this.fragment.recyclerView.setVisibility(View.GONE);
                            this.fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showStatus(AepsTransactionsFragment.context.getResources().getDrawable(R.drawable.ic_no_data), AepsTransactionsFragment.context.getResources().getString(R.string.no_data), "We can't find anything matching your search.");

                        }
                        if (this.fragment.swipeRefresh.isRefreshing()) {
                            this.fragment.swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        // Records are added in array order, so the list shows them in the order
                        // the server sent them.
                        for (int i = 0; i < JAActionData.length(); i++) {
                            // Each record has its own try, so a bad record is logged and skipped
                            // while the loop goes on to the rest.
                            try {
                                JSONObject jsonObject = JAActionData.getJSONObject(i);
                                // org.json's get() throws for a missing key instead of returning
                                // null, so one absent field drops the whole record and the ""
                                // fallbacks are never chosen. A JSON null becomes the text "null".
                                // The argument order must match the Transaction constructor.
                                this.fragment.displayedTransactions.add(new Transaction((jsonObject.get("transaction_id") != null ? String.valueOf(jsonObject.get("transaction_id")) : ""), String.valueOf(jsonObject.get("status_id") != null ? jsonObject.get("status_id") : ""), String.valueOf(jsonObject.get("bank_rrn") != null ? jsonObject.get("bank_rrn") : ""), String.valueOf(jsonObject.get("mobile") != null ? jsonObject.get("mobile") : ""), String.valueOf(jsonObject.get("bank_name") != null ? jsonObject.get("bank_name") : ""), String.valueOf(jsonObject.get("balance_amount") != null ? jsonObject.get("balance_amount") : ""), String.valueOf(jsonObject.get("transaction_type") != null ? jsonObject.get("transaction_type") : ""), String.valueOf(jsonObject.get("message") != null ? jsonObject.get("message") : ""), String.valueOf(jsonObject.get("status_name") != null ? jsonObject.get("status_name") : ""), String.valueOf(jsonObject.get("aadhar_number") != null ? jsonObject.get("aadhar_number") : ""), String.valueOf(jsonObject.get("inserted_on") != null ? jsonObject.get("inserted_on") : ""), String.valueOf(jsonObject.get("amount") != null ? jsonObject.get("amount") : ""), String.valueOf(jsonObject.get("super_distributor_tds") != null ? jsonObject.get("super_distributor_tds") : ""), String.valueOf(jsonObject.get("master_distributor_tds") != null ? jsonObject.get("master_distributor_tds") : ""), String.valueOf(jsonObject.get("distributor_tds") != null ? jsonObject.get("distributor_tds") : ""), String.valueOf(jsonObject.get("agent_tds") != null ? jsonObject.get("agent_tds") : ""), String.valueOf(jsonObject.get("user_id") != null ? jsonObject.get("user_id") : ""), String.valueOf(jsonObject.get("super_distributor_id") != null ? jsonObject.get("super_distributor_id") : ""), String.valueOf(jsonObject.get("master_distributor_id") != null ? jsonObject.get("master_distributor_id") : ""), String.valueOf(jsonObject.get("distributor_id") != null ? jsonObject.get("distributor_id") : ""), String.valueOf(jsonObject.get("agent_id") != null ? jsonObject.get("agent_id") : ""), String.valueOf(jsonObject.get("super_distributor_commission") != null ? jsonObject.get("super_distributor_commission") : ""), String.valueOf(jsonObject.get("master_distributor_commission") != null ? jsonObject.get("master_distributor_commission") : ""), String.valueOf(jsonObject.get("distributor_commission") != null ? jsonObject.get("distributor_commission") : ""), String.valueOf(jsonObject.get("agent_commission") != null ? jsonObject.get("agent_commission") : ""), String.valueOf(jsonObject.get("current_balance") != null ? jsonObject.get("current_balance") : ""), String.valueOf(jsonObject.get("discount") != null ? jsonObject.get("discount") : ""), String.valueOf(jsonObject.get("mini_statement_structure_model") != null ? jsonObject.get("mini_statement_structure_model") : "")));
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                                // Only the first failing record can switch to the error layout.
                                // Its handler stops the shimmer, so later failures find it
                                // stopped.
                                if (this.fragment.shimmerLayout.isShimmerStarted()) {
                                    this.fragment.shimmerLayout.stopShimmer();
                                    this.fragment.shimmerLayout.setVisibility(View.GONE);
                                    this.fragment.recyclerView.setVisibility(View.GONE);
                                    this.fragment.errorLayout.setVisibility(View.VISIBLE);
                                    fragment.showStatus(AepsTransactionsFragment.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", this.fragment.getResources().getString(R.string.something_wrong));
                                }
                                if (this.fragment.swipeRefresh.isRefreshing()) {
                                    this.fragment.swipeRefresh.setRefreshing(false);
                                }
                            }
                        }
                        // Notified once, after the whole loop, so the list refreshes in a single
                        // pass. The list is shown if any record parsed, even after a failing one.
                        this.fragment.adapter.notifyDataSetChanged();
                        // If every record failed, the list is empty and the shimmer was stopped by
                        // the first failure or earlier, so the error status stays. With 3 records
                        // and one failure, 2 are listed and the list replaces the error layout.
                        if (this.fragment.shimmerLayout.isShimmerStarted() || !this.fragment.displayedTransactions.isEmpty()) {
                            this.fragment.shimmerLayout.stopShimmer();
                            this.fragment.shimmerLayout.setVisibility(View.GONE);
                            this.fragment.errorLayout.setVisibility(View.GONE);
                            this.fragment.recyclerView.setVisibility(View.VISIBLE);
                        }
                        // The spinner is stopped on this path whether or not the list became
                        // visible.
                        if (this.fragment.swipeRefresh.isRefreshing()) {
                            this.fragment.swipeRefresh.setRefreshing(false);
                        }
                    }
                } else {
                    // When no error message can be read, nothing below runs. The shimmer, the
                    // spinner and the layouts are left as they are, and the list stays cleared.
                    String errorMessage = ResponseUtils.getErrorMessage(response);
                    if (errorMessage != null) {
                        Log.e(AepsTransactionsFragment.TAG, "onSuccess: " + errorMessage);
                        if (this.fragment.shimmerLayout.isShimmerStarted()) {
                            this.fragment.shimmerLayout.stopShimmer();
                            this.fragment.shimmerLayout.setVisibility(View.GONE);
                            this.fragment.recyclerView.setVisibility(View.GONE);
                            this.fragment.errorLayout.setVisibility(View.VISIBLE);
                            // The message from the reply is shown as the status text in place of a
                            // fixed one.
                            fragment.showStatus(AepsTransactionsFragment.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", errorMessage);

                        }
                        if (this.fragment.swipeRefresh.isRefreshing()) {
                            this.fragment.swipeRefresh.setRefreshing(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches anything thrown above, such as a payload that is not valid JSON, and shows
            // the generic something_wrong text.
            e.printStackTrace();
            if (this.fragment.shimmerLayout.isShimmerStarted()) {
                this.fragment.shimmerLayout.stopShimmer();
                this.fragment.shimmerLayout.setVisibility(View.GONE);
                this.fragment.recyclerView.setVisibility(View.GONE);
                this.fragment.errorLayout.setVisibility(View.VISIBLE);
                // Both the icon and the message come from the static context, so that context must
                // still be set when this runs.
                fragment.showStatus(AepsTransactionsFragment.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", AepsTransactionsFragment.context.getResources().getString(R.string.something_wrong));
            }
            if (this.fragment.swipeRefresh.isRefreshing()) {
                this.fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        // Logged before the null check, so a null error still leaves a log line.
        Log.e(AepsTransactionsFragment.TAG, "onErrorResponse: " + error);
        // A null error changes no views and leaves the spinner running. Unlike onSuccess, this
        // path does not clear the list, so earlier rows stay in the adapter.
        if (error != null) {
            if (this.fragment.shimmerLayout.isShimmerStarted()) {
                this.fragment.shimmerLayout.stopShimmer();
                this.fragment.shimmerLayout.setVisibility(View.GONE);
                this.fragment.recyclerView.setVisibility(View.GONE);
                this.fragment.errorLayout.setVisibility(View.VISIBLE);
                // The error text is shown as the status message exactly as it arrived.
                this.fragment.showStatus(AepsTransactionsFragment.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", error);
            }
            SwipeRefreshLayout swipeRefresh = this.fragment.swipeRefresh;
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }
}
