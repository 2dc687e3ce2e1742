/*
 * Text watcher for the complaint report form that refetches reports on each text change once both
 * date inputs hold text; with either one empty it shows a toast instead.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

/**
 * Reloads reports once both dates are filled in.
 */
public class FormTextWatcher2 implements TextWatcher {
    public final ComplaintFragment form;

    public FormTextWatcher2(ComplaintFragment form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (AppUtils.isEmpty(form.fromDateInput) || AppUtils.isEmpty(form.toDateInput)) {
            Toast.makeText(ComplaintFragment.appContext, "Fill all fields.", Toast.LENGTH_SHORT).show();
        } else {
            // The shared static filter flag is reset to FALSE and that same value is passed as the
            // first fetch argument, alongside the search text, the trimmed dates and the status
            // mapped from the checked chip.
            ComplaintFragment.filterFlag = Boolean.FALSE;
            form.fetchReports(ComplaintFragment.filterFlag, AppUtils.textOf(form.searchView),
                    AppUtils.trimmedText(form.fromDateInput), AppUtils.trimmedText(form.toDateInput),
                    form.statusForChip(form.statusChips.getCheckedChipId()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
