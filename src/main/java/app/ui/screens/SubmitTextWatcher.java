/*
 * Reruns the support report search on SupportReportsFragment when a watched field changes and both
 * date fields are filled.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

public class SubmitTextWatcher implements TextWatcher {
    public final SupportReportsFragment owner;

    public SubmitTextWatcher(SupportReportsFragment owner) {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!AppUtils.isEmpty(owner.fromDateView) && !AppUtils.isEmpty(owner.toDateView)) {

            // Sets the static SupportReportsFragment.resetSearch to false and passes the same
            // value as the first search argument, so the shared flag and this call agree.
            Boolean resetSearch = SupportReportsFragment.resetSearch = Boolean.FALSE;
            // The query text, both dates and the status derived from the checked chip are read
            // fresh on each change. With no chip checked, getCheckedChipId returns View.NO_ID,
            // which is passed to chipToStatus.
            owner.searchReports(resetSearch,
                    AppUtils.textOf(owner.searchView), AppUtils.inputTextOf(owner.fromDateView), AppUtils.inputTextOf(owner.toDateView),
                    owner.chipToStatus(owner.chipGroup.getCheckedChipId()));
        } else {
            // With either date blank, only a toast appears, using the fragment's static context,
            // and no search starts.
            Toast.makeText(SupportReportsFragment.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    public void afterTextChanged(Editable s) {

    }
}
