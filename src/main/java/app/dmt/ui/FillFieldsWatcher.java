/*
 * Text watcher for the report screen. On each text change it checks the from-date and to-date
 * fields. When both are filled, it swaps the error layout and list for a running shimmer and
 * starts fetchReport. When either is empty, it shows a short "Fill all fields" toast.
 */
package app.dmt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

public class FillFieldsWatcher implements TextWatcher {

    public final DmtReportFragment state;

    public FillFieldsWatcher(DmtReportFragment instance) {
        this.state = instance;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every keystroke, so each change made while both dates are present triggers a new
        // report fetch.
        if(!app.util2.AppUtils.isEmpty(state.fromDateField) && !app.util2.AppUtils.isEmpty(state.toDateField)) {
            state.errorLayout.setVisibility(View.GONE);
            state.recyclerView.setVisibility(View.GONE);
            state.shimmerLayout.setVisibility(View.VISIBLE);
            state.shimmerLayout.startShimmer();
            state.fetchReport();
        } else {
            Toast.makeText(state.context, "Fill all fields", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
