/*
 * Text watcher for the report screen. On every text change in a field it is attached to, it checks
 * that both the from-date and to-date fields are non-empty. If they are, it hides the error and
 * list, starts the shimmer placeholder and calls fetchReport. Otherwise it shows a short "Fill all
 * fields." toast.
 */
package app.dmt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

public class FillFieldsDotWatcher implements TextWatcher {

    public final DmtReportFragment state;

    public FillFieldsDotWatcher(DmtReportFragment instance) {
        this.state = instance;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Because this runs on each change, every edit made while both dates are filled starts
        // another fetchReport call.
        if(!app.util2.AppUtils.isEmpty(state.fromDateField) && !app.util2.AppUtils.isEmpty(state.toDateField)) {
            //Update View
            state.errorLayout.setVisibility(View.GONE);
            state.recyclerView.setVisibility(View.GONE);
            state.shimmerLayout.setVisibility(View.VISIBLE);
            state.shimmerLayout.startShimmer();

            state.fetchReport();
        } else {
            Toast.makeText(state.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
