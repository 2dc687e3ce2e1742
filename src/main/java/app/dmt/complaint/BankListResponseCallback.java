/*
 * Handles the bank-list service reply for the bank list screen, writing straight into that
 * screen's fields. A success reply is parsed into the screen's banks, cached when non-empty, and
 * bound to the recycler view through a new adapter; the shimmer placeholder then gives way to the
 * list. An error reply with a message, an exception while handling the reply, or a transport error
 * with a message closes the screen with RESULT_CANCELED and a "message" extra. A null reply does
 * nothing.
 */
package app.dmt.complaint;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.api.parse.ResponseCallback;
import app.service.response2.ServiceResponseParser;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.dmt.activity.BankListScreen;

import app.dmt.adapter.BankListAdapter;

public class BankListResponseCallback implements ResponseCallback {
    public final BankListScreen screen;

    public BankListResponseCallback(BankListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        // A null reply is ignored entirely: the shimmer keeps running and the screen stays open.
        if (response != null) {
            try {
                Log.e("onSuccessResponse: ", response);
                if (ServiceResponseParser.isSuccessResponse(response)) {
                    this.screen.banks = ServiceResponseParser.parseBankList(response);
                    if (this.screen.banks.size() > 0) {
                        // The reply is cached for service 51 only when at least one bank was parsed.
                        this.screen.cacheStore.replaceServiceData(51, response);
                    }
                    // A fresh adapter replaces any earlier one. The search listener and item click
                    // listener both read this adapter field, so filtering and taps act on the list
                    // set here.
                    this.screen.adapter = new BankListAdapter(this.screen.context, this.screen.banks);
                    this.screen.recyclerView.setAdapter(this.screen.adapter);
                    this.screen.adapter.notifyDataSetChanged();
                    // The swap from shimmer to list happens only while the shimmer is still
                    // started, so a second reply does not toggle visibility again.
                    if (this.screen.shimmerLayout.isShimmerStarted()) {
                        this.screen.shimmerLayout.stopShimmer();
                        this.screen.shimmerLayout.setVisibility(View.GONE);
                        this.screen.recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    String errorMessage = ServiceResponseParser.getErrorMessage(response);
                    if (this.screen.shimmerLayout.isShimmerStarted()) {
                        this.screen.shimmerLayout.stopShimmer();
                        this.screen.shimmerLayout.setVisibility(View.GONE);
                        this.screen.recyclerView.setVisibility(View.VISIBLE);
                    }
                    // With no error message, the shimmer is cleared but the screen stays open with
                    // an empty or earlier list.
                    if (errorMessage != null) {
                        Intent intent = new Intent();
                        intent.putExtra("message", errorMessage);
                        this.screen.setResult(Activity.RESULT_CANCELED, intent);
                        this.screen.finish();
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing, caching or binding ends the screen with the generic
                // something_wrong string as its message.
                e.printStackTrace();
                if (this.screen.shimmerLayout.isShimmerStarted()) {
                    this.screen.shimmerLayout.stopShimmer();
                    this.screen.shimmerLayout.setVisibility(View.GONE);
                    this.screen.recyclerView.setVisibility(View.VISIBLE);
                }
                Intent intent = new Intent();
                intent.putExtra("message", this.screen.getResources().getString(R.string.something_wrong));
                this.screen.setResult(Activity.RESULT_CANCELED, intent);
                this.screen.finish();
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        // The screen is finished before the shimmer is stopped. finish() does not tear the views
        // down at once, so the view calls below still apply. A null message only clears the
        // shimmer and leaves the screen open.
        if (errorMessage != null) {
            Intent intent = new Intent();
            intent.putExtra("message", errorMessage);
            this.screen.setResult(Activity.RESULT_CANCELED, intent);
            this.screen.finish();
        }
        if (this.screen.shimmerLayout.isShimmerStarted()) {
            this.screen.shimmerLayout.stopShimmer();
            this.screen.shimmerLayout.setVisibility(View.GONE);
            this.screen.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
