/*
 * Text watcher for the report date fields. On each edit it either asks by toast for both dates or,
 * once both are filled, swaps the error view and the list for a running shimmer and reloads
 * transactions.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

public class FormTextWatcher3 implements TextWatcher {

    public final MicroAtmReportFragment host;

    public FormTextWatcher3(MicroAtmReportFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields must be non-empty; an edit that leaves either one empty triggers no load.
        if (AppUtils.isEmpty(host.fromDateField) || AppUtils.isEmpty(host.toDateField)) {
            Toast.makeText(host.context, "Fill all fields", Toast.LENGTH_SHORT).show();
        } else {
            host.errorLayout.setVisibility(android.view.View.GONE);
            host.recyclerView.setVisibility(android.view.View.GONE);
            // The shimmer is started before the load so it is visible while results are pending.
            host.shimmerLayout.setVisibility(android.view.View.VISIBLE);
            host.shimmerLayout.startShimmer();
            host.loadTransactions();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }
}
