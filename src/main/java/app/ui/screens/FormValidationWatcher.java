/*
 * Reloads the report of AepsReportFragment on every text change once both date fields are filled.
 * It hides the error panel and list and starts the shimmer before loadReport runs.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class FormValidationWatcher implements TextWatcher {
    public final AepsReportFragment owner;

    public FormValidationWatcher(AepsReportFragment aepsReportFragment) {
        this.owner = aepsReportFragment;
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
        // If either date is empty the change only raises a toast, so no load starts and the
        // current views stay as they are.
        if (AppUtils.isEmpty(owner.fromDateField) || AppUtils.isEmpty(owner.toDateField)) {
            Toast.makeText(owner.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        } else {
            owner.errorLayout.setVisibility(View.GONE);
            owner.reportRecyclerView.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();
            owner.loadReport();
        }
    }
}
