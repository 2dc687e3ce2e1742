/*
 * On every text change, checks that both date inputs are filled. If they are, it hides the error
 * and the list, starts the shimmer and calls fetchWithdrawReport. If either is empty, it shows a
 * "Fill all fields." toast instead.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class FieldsTextWatcher implements TextWatcher {
    public final WithdrawReportFragment owner;

    public FieldsTextWatcher(WithdrawReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs for each keystroke, so every edit made while both dates are filled starts
        // another fetch.
        if (!AppUtils.isEmpty(owner.fromDateInput) &&
                !AppUtils.isEmpty(owner.toDateInput)) {
            owner.errorLayout.setVisibility(View.GONE);
            owner.reportList.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();
            owner.fetchWithdrawReport();
        } else {
            Toast.makeText(owner.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
