/*
 * Runs the same check-then-fetch on every text change as LedgerFieldWatcher, with only the toast
 * wording different. A blank from or to date shows a toast; otherwise the list is swapped for the
 * shimmer and reports are fetched.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

import in.agent.avnspay.app.activity.LedgerReportScreen;

public class LedgerFormTextWatcher implements TextWatcher {
    public final LedgerReportScreen screen;

    public LedgerFormTextWatcher(LedgerReportScreen screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change that leaves both dates filled starts a new fetch, so changing both fields
        // one after another can trigger two requests.
        if (AppUtils.isEmpty(screen.fromDateInput) || AppUtils.isEmpty(screen.toDateInput)) {
            Toast.makeText(screen.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        } else {
            screen.errorLayout.setVisibility(View.GONE);
            screen.reportList.setVisibility(View.GONE);
            screen.shimmerLayout.setVisibility(View.VISIBLE);
            // Starting the shimmer here is what lets the response handler's isShimmerStarted
            // checks later swap in the list or the error view.
            screen.shimmerLayout.startShimmer();
            LedgerReportScreen.fetchReports(screen);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
