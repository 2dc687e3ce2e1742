/*
 * Text watcher for a MicroAtmSupportFragment field that reruns the report search on every text
 * change. It does so only when both the from and to dates hold text. The search is given the
 * search text, the trimmed dates and the status taken from the checked chip; otherwise a "Fill all
 * fields." toast appears.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

public class AmountChangeWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every keystroke, so each character typed sends a fresh search, and each change
        // made while a date is empty shows the toast again.
        if (!AppUtils.isEmpty(fragment.fromDate) && !AppUtils.isEmpty(fragment.toDate)) {
            // The shared static flag is set to false before being passed, so every search started
            // here passes false.
            MicroAtmSupportFragment.searchFlag = false;
            fragment.searchReports(MicroAtmSupportFragment.searchFlag, AppUtils.getText(fragment.searchView), AppUtils.getTrimmedText(fragment.fromDate), AppUtils.getTrimmedText(fragment.toDate), fragment.chipToStatus(fragment.chipGroup.getCheckedChipId()));

        } else {
            Toast.makeText(MicroAtmSupportFragment.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public final MicroAtmSupportFragment fragment;

    public AmountChangeWatcher(MicroAtmSupportFragment fragment) {
        super();
        this.fragment = fragment;

    }
}
