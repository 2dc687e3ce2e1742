/*
 * Handles the bank-list response for the choose-bank screen. A success reply is parsed into the
 * screen's banks field, and a new adapter over those banks is installed on the list. A failure
 * reply or a transport error shows an error dialog instead. On each of these paths the shimmer
 * placeholder is stopped and the list view shown if the shimmer is still running. The adapter set
 * here is the one ChooseBankSearchListener filters.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;
import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.ui.adapter.BankListAdapter;

import in.agent.avnspay.app.activity.ChooseBankScreen;

public class ChooseBankResponseCallback implements ResponseCallback {

    public final ChooseBankScreen screen;

    public ChooseBankResponseCallback(ChooseBankScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String response) {
        // A null response returns before the shimmer is touched, so the placeholder keeps running.
        if (response == null) {
            return;
        }
        try {
            Log.e("onSuccessResponse: ", response);
            if (screen.shimmerLayout.isShimmerStarted()) {
                screen.shimmerLayout.stopShimmer();
                screen.shimmerLayout.setVisibility(View.GONE);
                screen.recyclerView.setVisibility(View.VISIBLE);
            }
            // Any exception from parsing or from building the adapter is caught below and only
            // printed.
            if (JsonResponseParser.isSuccess(response)) {
                screen.banks = JsonResponseParser.parseBankList(response);
                screen.bankAdapter = new BankListAdapter(screen.context, screen.banks);
                screen.recyclerView.setAdapter(screen.bankAdapter);
                screen.bankAdapter.notifyDataSetChanged();
            } else {
                String message = JsonResponseParser.parseErrorMessage(response);
                // A null error message shows no dialog, but the list view is still revealed.
                if (message != null) {
                    AppUtils.showStatusDialog(screen.context, "Error", message, 0);
                }
                if (screen.shimmerLayout.isShimmerStarted()) {
                    screen.shimmerLayout.stopShimmer();
                    screen.shimmerLayout.setVisibility(View.GONE);
                    screen.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        Log.e("BankListActivity", "onErrorResponse: " + response);
        // A null error text skips the dialog, but the shimmer is still stopped below.
        if (response != null) {
            AppUtils.showStatusDialog(screen.context, "Error", response, 0);
        }
        if (screen.shimmerLayout.isShimmerStarted()) {
            screen.shimmerLayout.stopShimmer();
            screen.shimmerLayout.setVisibility(View.GONE);
            screen.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
