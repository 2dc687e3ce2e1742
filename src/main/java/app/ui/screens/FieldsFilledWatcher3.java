/*
 * Reloads MobileReportFragment's transactions each time text changes in a field it watches,
 * provided both date fields are filled; otherwise it shows a short "Fill all fields." toast.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class FieldsFilledWatcher3 implements TextWatcher {
    public final MobileReportFragment owner;

    public FieldsFilledWatcher3(MobileReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, so each edit to a filled date starts a new fetch, and any change
        // while a date is empty shows the toast again.
        if (AppUtils.isFieldEmpty(owner.fromDateField) || AppUtils.isFieldEmpty(owner.toDateField)) {
            Toast.makeText(owner.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        } else {
            // Error view and list are hidden and the shimmer started before fetchTransactions is
            // called.
            owner.errorLayout.setVisibility(View.GONE);
            owner.transactionsList.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();
            owner.fetchTransactions();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
