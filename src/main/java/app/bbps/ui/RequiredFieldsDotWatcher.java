package app.bbps.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

/**
 * Same check as RequiredFieldsWatcher. Only the toast text differs, by a trailing period.
 */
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
        if (AppUtils.isEmpty(this.owner.fromDateField) || AppUtils.isEmpty(this.owner.toDateField)) {
            Toast.makeText(this.owner.context, "Fill all fields.", 0).show();
            return;
        }
        // 8 is GONE and 0 is VISIBLE. The loading view shows while the report reloads.
        this.owner.errorLayout.setVisibility(8);
        this.owner.recyclerView.setVisibility(8);
        this.owner.shimmerLayout.setVisibility(0);
        this.owner.shimmerLayout.startShimmer();
        this.owner.fetchReport();
    }

    public RequiredFieldsDotWatcher(final BbpsReportFragment bbpsReportFragment) {
        this.owner = bbpsReportFragment;
    }
}
