package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

/**
 * Implementation of TextWatcher that searches the reports again whenever the text changes
 */
public class FormTextWatcher implements TextWatcher {

    public final AepsSupportFragment form;

    /**
     * Constructor that receives the AepsSupportFragment instance
     *
     * @param form to get the fields from
     */
    public FormTextWatcher(AepsSupportFragment form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Searching needs both dates; with either one empty, every keystroke shows a toast instead
        // of searching.
        if (!AppUtils.isEmpty(form.fromDate) && !AppUtils.isEmpty(form.toDate)) {
            // The shared static filterFlag is reset to false before each search, so a text search
            // never runs with the filter flag set.
            AepsSupportFragment.filterFlag = false;
            form.searchReports(AepsSupportFragment.filterFlag, AppUtils.textOf(form.searchView),
                    AppUtils.fieldTextOf(form.fromDate), AppUtils.fieldTextOf(form.toDate), form.chipIdToType(form.filterChipGroup.getCheckedChipId()));
        } else {
            Toast.makeText(AepsSupportFragment.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
