/*
 * Reloads the withdraw report on every text change of the watched field once both date inputs are
 * filled. It hides the error panel and list and starts the shimmer before fetchWithdrawReport
 * runs.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class FormFieldWatcher implements TextWatcher {
    public final WithdrawReportFragment owner;
    public FormFieldWatcher(WithdrawReportFragment withdrawReportFragment) {
        this.owner = withdrawReportFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, final int count) {
        // With either date empty, each keystroke only shows a toast and no request is made.
        if (AppUtils.isEmpty(owner.fromDateInput) || AppUtils.isEmpty(owner.toDateInput)) {
            Toast.makeText(owner.context, "Fill all fields", Toast.LENGTH_SHORT).show();
        } else {
            owner.errorLayout.setVisibility(View.GONE);
            owner.reportList.setVisibility(View.GONE);
            // The shimmer is made visible before it starts, so the loading animation shows while
            // the report is fetched.
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();
            owner.fetchWithdrawReport();
        }
    }
}
