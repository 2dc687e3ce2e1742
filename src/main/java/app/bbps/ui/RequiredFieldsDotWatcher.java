/*
 * Text watcher that reloads the BBPS report on every text change, but only when both the from-date
 * and to-date fields have text. If either is empty, it shows a short toast and changes nothing
 * else. Otherwise it hides the error view and the list, starts the shimmer and calls fetchReport.
 * It differs from RequiredFieldsWatcher only by the period at the end of its toast.
 */
package app.bbps.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class RequiredFieldsDotWatcher
        implements TextWatcher {
    public final BbpsReportFragment owner;

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // This check runs on every change, so each character typed can start a separate fetch.
        if (AppUtils.isEmpty(this.owner.fromDateField) || AppUtils.isEmpty(this.owner.toDateField)) {
            Toast.makeText(this.owner.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading view shows while the report reloads.
        this.owner.errorLayout.setVisibility(View.GONE);
        this.owner.recyclerView.setVisibility(View.GONE);
        this.owner.shimmerLayout.setVisibility(View.VISIBLE);
        this.owner.shimmerLayout.startShimmer();
        this.owner.fetchReport();
    }

    public RequiredFieldsDotWatcher(final BbpsReportFragment bbpsReportFragment) {
        this.owner = bbpsReportFragment;
    }
}
