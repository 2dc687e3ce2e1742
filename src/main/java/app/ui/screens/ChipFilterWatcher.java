/*
 * Reruns the support report search on every text change in the watched field. It uses the search
 * text, both date fields and the status mapped from the checked chip. When either date is empty it
 * only shows a toast, so no search runs until both dates are filled.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

public class ChipFilterWatcher implements TextWatcher {
    public final SupportReportsFragment owner;
    public ChipFilterWatcher(SupportReportsFragment supportReportsFragment) {
        this.owner = supportReportsFragment;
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
        if (AppUtils.isEmpty(owner.fromDateView) || AppUtils.isEmpty(owner.toDateView)) {
            Toast.makeText(SupportReportsFragment.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        } else {
            // The shared resetSearch flag is set to false and that same value is passed, so a
            // search started by typing always runs with resetSearch false.
            Boolean resetSearch = SupportReportsFragment.resetSearch = Boolean.FALSE;
            owner.searchReports(resetSearch,
                AppUtils.textOf(owner.searchView),
                AppUtils.stringOf(owner.fromDateView),
                AppUtils.stringOf(owner.toDateView),
                owner.chipToStatus(owner.chipGroup.getCheckedChipId())
            );
        }
    }
}
