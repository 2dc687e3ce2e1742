/*
 * Runs the MobileReportFragment transaction fetch again on every text change of the field it
 * watches, as long as both date fields hold text.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class ReportFilterWatcher implements TextWatcher {
    public final MobileReportFragment fragment;

    public ReportFilterWatcher(MobileReportFragment mobileReportFragment) {
        this.fragment = mobileReportFragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With either date empty, each change shows a toast and no fetch runs.
        if (AppUtils.isEmptyInput(this.fragment.fromDateField) || AppUtils.isEmptyInput(this.fragment.toDateField)) {
            Toast.makeText(this.fragment.context, "Fill all fields", Toast.LENGTH_SHORT).show();
            return;
        }
        // The shimmer is shown before fetchReports runs.
        this.fragment.errorLayout.setVisibility(View.GONE);
        this.fragment.transactionsList.setVisibility(View.GONE);
        this.fragment.shimmerLayout.setVisibility(View.VISIBLE);
        this.fragment.shimmerLayout.startShimmer();
        // Each change, including one set from code, starts a new fetch; this watcher does not wait
        // for typing to stop.
        this.fragment.fetchTransactions();
    }

    public void afterTextChanged(Editable s) {
    }
}
