package app.bbps.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

/**
 * Reloads the report on each text change to the date fields, but only when both dates are filled.
 */
public class RequiredFieldsWatcher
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
        if (AppUtils.isEmpty(this.owner.fromDateField) || AppUtils.isEmpty(this.owner.toDateField)) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.owner.context, "Fill all fields", 0).show();
            return;
        }
        // 8 is View.GONE and 0 is View.VISIBLE. The error view and the list are hidden while the
        // loading shimmer shows.
        this.owner.errorLayout.setVisibility(8);
        this.owner.recyclerView.setVisibility(8);
        this.owner.shimmerLayout.setVisibility(0);
        this.owner.shimmerLayout.startShimmer();
        this.owner.fetchReport();
    }

    public RequiredFieldsWatcher(final BbpsReportFragment bbpsReportFragment) {
        this.owner = bbpsReportFragment;
    }
}
