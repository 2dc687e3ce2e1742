/*
 * Text watcher for AepsSupportFragment that reruns the report search on each change of the watched
 * field, as long as both date inputs hold text.
 */
package app.dmt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.service.response2.FormUtils;
import app.util2.AppUtils;

public class ToAmountWatcher implements TextWatcher {
    public final AepsSupportFragment owner;

    public ToAmountWatcher(AepsSupportFragment owner) {
        this.owner = owner;

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Every change resets the static statusFilter to false and passes it to searchReports. The
     * search also gets the trimmed search text, both dates converted by FormUtils.formatDateDashed
     * and the status mapped from the checked filter chip. If either date input is empty, only a
     * Fill all fields toast is shown.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!AppUtils.isEmpty(owner.fromDateInput) && !AppUtils.isEmpty(owner.toDateInput)) {
            AepsSupportFragment.statusFilter = false;
            String txtValue = AppUtils.getTrimmedText(owner.searchView);
            String minDate = FormUtils.formatDateDashed(owner.fromDateInput.getText().toString().trim());
            String maxDate = FormUtils.formatDateDashed(owner.toDateInput.getText().toString().trim());
            owner.searchReports(AepsSupportFragment.statusFilter, txtValue, minDate, maxDate, owner.chipIdToStatus(owner.filterChipGroup.getCheckedChipId()));
        } else {
            Toast.makeText(AepsSupportFragment.appContext, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
