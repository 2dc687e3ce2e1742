/*
 * Turns a ledger report reply into screen state. It empties the shared items list, then refills it
 * from parsed entries on success, shows the server message on a failed result, or shows a no-data
 * panel for an empty body. Network and parsing errors end the shimmer and show a warning panel,
 * but only while the shimmer still reports started. A reply that arrives after the placeholder has
 * stopped therefore leaves those views alone.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import app.api.parse.JsonResponseParser;
import app.api.parse.ResponseCallback;
import app.util2.AppUtils;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.activity.LedgerReportScreen;

public class LedgerResponseHandler implements ResponseCallback {
    public final LedgerReportScreen screen;

    public LedgerResponseHandler(LedgerReportScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onSuccess(String response) {
        try {
            // The list is emptied and the list view shown before anything is parsed, so every path
            // below starts from an empty list.
            screen.items.clear();
            screen.errorLayout.setVisibility(View.GONE);
            screen.reportList.setVisibility(View.VISIBLE);
            screen.shimmerLayout.setVisibility(View.GONE);
            screen.shimmerLayout.stopShimmer();
            Log.e("onSuccessResponse: ", response);

            // A null or whitespace-only body is treated as no data, not as an error.
            if(response != null && !response.trim().isEmpty()) {
                if (JsonResponseParser.isSuccess(response)) {
                    screen.items.addAll(JsonResponseParser.parseLedgerEntries(response));
                    if (screen.shimmerLayout.isShimmerStarted()) {
                        screen.shimmerLayout.stopShimmer();
                        screen.shimmerLayout.setVisibility(View.GONE);
                        screen.errorLayout.setVisibility(View.GONE);
                        screen.reportList.setVisibility(View.VISIBLE);
                    }
                } else {
                    // If the parser yields no message, nothing is shown and the list stays visible
                    // and empty.
                    String message = JsonResponseParser.parseErrorMessage(response);
                    if (message != null){
                        screen.showError(screen.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", message);
                    }
                }
            } else {
                Log.e(LedgerReportScreen.TAG, "onSuccess: null response");
                // The error panel is shown at once, but the list is hidden only when the shimmer
                // check below passes.
                screen.errorLayout.setVisibility(View.VISIBLE);
                screen.showError(screen.context.getResources().getDrawable(R.drawable.ic_no_data), "No data found", screen.getResources().getString(R.string.no_data));

                if (screen.shimmerLayout.isShimmerStarted()) {
                    screen.shimmerLayout.stopShimmer();
                    screen.shimmerLayout.setVisibility(View.GONE);
                    screen.reportList.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // The warning panel appears only while the shimmer still reports started; otherwise an
            // exception leaves the list visible and empty.
            if (screen.shimmerLayout.isShimmerStarted()) {
                screen.shimmerLayout.stopShimmer();
                screen.shimmerLayout.setVisibility(View.GONE);
                screen.reportList.setVisibility(View.GONE);
                screen.errorLayout.setVisibility(View.VISIBLE);
                screen.showError(screen.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", screen.getResources().getString(R.string.something_wrong));
            }
        }
    }
    @Override
    public void onError(String response) {
        // A null error string skips every view change, so the shimmer keeps running.
        AppUtils.logError("onErrorResponse: ", response,LedgerReportScreen.TAG);
        if (response != null) {
            if (screen.shimmerLayout.isShimmerStarted()) {
                screen.shimmerLayout.stopShimmer();
                screen.shimmerLayout.setVisibility(View.GONE);
                screen.reportList.setVisibility(View.GONE);
                screen.errorLayout.setVisibility(View.VISIBLE);
                // The raw error text becomes the panel's message, under a generic title.
                screen.showError(screen.context.getResources().getDrawable(R.drawable.ic_warning), "Error Occurred", response);
            }
        }
    }
}
