/*
 * Re-runs the report search in MicroAtmSupportFragment on every keystroke in its search field. If
 * either date field is empty, it shows a toast and skips the search. Otherwise it passes the
 * search text, both dates and the status derived from the checked chip to searchReports.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

public class SearchTextWatcher3 implements TextWatcher {

    public final MicroAtmSupportFragment microAtmSupportFragment;

    public SearchTextWatcher3(MicroAtmSupportFragment microAtmSupportFragment) {
        this.microAtmSupportFragment = microAtmSupportFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (AppUtils.isTextEmpty(microAtmSupportFragment.fromDate) || AppUtils.isTextEmpty(microAtmSupportFragment.toDate)) {
            Toast.makeText(MicroAtmSupportFragment.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        } else {
            // Clears the fragment's static searchFlag and passes that value to searchReports. The
            // status argument comes from chipToStatus applied to the id of the checked chip.
            MicroAtmSupportFragment.searchFlag = false;

            // Filter Reports w.r.t searchView
            microAtmSupportFragment.searchReports(
                    MicroAtmSupportFragment.searchFlag,
                    AppUtils.getInputText(microAtmSupportFragment.searchView),
                    AppUtils.getDisplayText(microAtmSupportFragment.fromDate),
                    AppUtils.getDisplayText(microAtmSupportFragment.toDate),
                    microAtmSupportFragment.chipToStatus(microAtmSupportFragment.chipGroup.getCheckedChipId()));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
