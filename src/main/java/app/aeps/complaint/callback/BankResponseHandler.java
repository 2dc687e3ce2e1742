/*
 * Handles the reply to the bank-list request for BankListActivity. It fills the activity's banks
 * list, installs a new BankListAdapter on its RecyclerView and swaps the shimmer placeholder for
 * the list. On a success reply, each element of the action_data array becomes a BankItem. An error
 * reply, malformed JSON or a call to onError closes the activity with RESULT_CANCELED instead.
 * Every path except a null response to onSuccess stops the shimmer if it is still running.
 */
package app.aeps.complaint.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.aeps.adapter.BankListAdapter;
import app.aeps.api.ResponseCallback;
import app.aeps.api.ResponseUtils;
import app.model.BankItem;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.aeps.activity.BankListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankResponseHandler implements ResponseCallback {
    public final BankListActivity activity;

    public BankResponseHandler(BankListActivity bankListActivity) {
        this.activity = bankListActivity;
    }

    @Override
    public void onSuccess(String response) {
        // A null response returns without touching the UI, so the shimmer keeps running and the
        // activity stays open.
        if (response != null) {
            try {
                if (ResponseUtils.isSuccess(response)) {
                    JSONArray bankArray = new JSONObject(ResponseUtils.getResponseData(response)).getJSONArray("action_data");
                    if (bankArray.length() > 0) {
                        // The raw reply is saved to the local cache under key 42 only when it
                        // lists at least one bank, so this method never caches an empty list.
                        this.activity.localCache.saveRawData(42, response);
                    }
                    for (int i = 0; i < bankArray.length(); i++) {
                        try {
                            JSONObject bankJson = bankArray.getJSONObject(i);
                            String bankId = bankJson.getString("bank_id");
                            String bankName = bankJson.getString("bank_name");
                            // BankItem takes name, id and logo in that order; all three keys are
                            // required, because getString throws JSONException when a key is
                            // missing.
                            this.activity.banks.add(new BankItem(bankName, bankId, bankJson.getString("bank_logo")));
                        } catch (JSONException e) {
                            // A malformed element stops the shimmer, shows the list view and
                            // closes the activity with RESULT_CANCELED.
                            if (this.activity.shimmerLayout.isShimmerStarted()) {
                                this.activity.shimmerLayout.stopShimmer();
                                this.activity.shimmerLayout.setVisibility(View.GONE);
                                this.activity.recyclerView.setVisibility(View.VISIBLE);
                            }
                            e.printStackTrace();
                            new Intent().putExtra("message", this.activity.getResources().getString(R.string.something_wrong));
                            this.activity.setResult(Activity.RESULT_CANCELED);
                            this.activity.finish();
                        }
                    }
                    // A new adapter is built over the whole banks list, replacing any earlier one;
                    // BankSearchListener and BankItemClickListener both read this field.
                    this.activity.adapter = new BankListAdapter(this.activity.context, this.activity.banks);
                    this.activity.recyclerView.setAdapter(this.activity.adapter);
                    this.activity.adapter.notifyDataSetChanged();
                    if (this.activity.shimmerLayout.isShimmerStarted()) {
                        this.activity.shimmerLayout.stopShimmer();
                        this.activity.shimmerLayout.setVisibility(View.GONE);
                        this.activity.recyclerView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                // Non-success reply: the shimmer is always stopped, but the activity closes only
                // when an error message was found.
                String errorMessage = ResponseUtils.getErrorMessage(response);
                if (this.activity.shimmerLayout.isShimmerStarted()) {
                    this.activity.shimmerLayout.stopShimmer();
                    this.activity.shimmerLayout.setVisibility(View.GONE);
                    this.activity.recyclerView.setVisibility(View.VISIBLE);
                }
                if (errorMessage != null) {
                    new Intent().putExtra("message", errorMessage);
                    this.activity.setResult(Activity.RESULT_CANCELED);
                    this.activity.finish();
                }
            } catch (Exception e) {
                // Any other failure, such as response data that is not a JSON object, closes the
                // activity with RESULT_CANCELED.
                e.printStackTrace();
                if (this.activity.shimmerLayout.isShimmerStarted()) {
                    this.activity.shimmerLayout.stopShimmer();
                    this.activity.shimmerLayout.setVisibility(View.GONE);
                    this.activity.recyclerView.setVisibility(View.VISIBLE);
                }
                new Intent().putExtra("message", this.activity.getResources().getString(R.string.something_wrong));
                this.activity.setResult(Activity.RESULT_CANCELED);
                this.activity.finish();
            }
        }
    }

    /**
     * The activity finishes only when message is non-null, but the shimmer is stopped either way.
     */
    @Override
    public void onError(String message) {
        if (message != null) {
            new Intent().putExtra("message", message);
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
        }
        // finish() does not end this method, so the shimmer is still reset after it.
        if (this.activity.shimmerLayout.isShimmerStarted()) {
            this.activity.shimmerLayout.stopShimmer();
            this.activity.shimmerLayout.setVisibility(View.GONE);
            this.activity.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
