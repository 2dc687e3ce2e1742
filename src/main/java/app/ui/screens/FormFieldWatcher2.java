/*
 * Reruns the report search on every text change, using the search text, both date fields and the
 * checked filter chip. If either date is empty, it shows a toast instead of searching.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

public class FormFieldWatcher2 implements TextWatcher {
    public final AepsSupportFragment form;

    public FormFieldWatcher2(AepsSupportFragment f) {
        this.form = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When both dates are filled, the call assigns false to the static filterFlag and passes
        // that same false as its first argument.
        if (AppUtils.isEmpty(this.form.fromDate) ||
                AppUtils.isEmpty(this.form.toDate))
            Toast.makeText(AepsSupportFragment.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        else
            this.form.searchReports(AepsSupportFragment.filterFlag = false, AppUtils.getText(this.form.searchView),
                    AppUtils.readText(this.form.fromDate), AppUtils.readText(this.form.toDate),
                    this.form.chipIdToType(this.form.filterChipGroup.getCheckedChipId()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
