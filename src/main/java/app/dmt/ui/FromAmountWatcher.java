/*
 * Text watcher that reruns the AepsSupportFragment report search whenever the watched text
 * changes, using both date inputs, the search text and the checked filter chip.
 */
package app.dmt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.service.response2.FormUtils;
import app.util2.AppUtils;

public class FromAmountWatcher implements TextWatcher {
    public final AepsSupportFragment owner;

    public FromAmountWatcher(AepsSupportFragment owner) {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Fires on every edit. When both date inputs have text, it clears the static statusFilter flag
     * and calls searchReports with that flag, the trimmed search text, both dates in dashed form
     * and the chip's status. Otherwise it only shows a toast.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!AppUtils.isEmpty(owner.fromDateInput)
                && !AppUtils.isEmpty(owner.toDateInput)) {
            AepsSupportFragment.statusFilter = false;
            owner.searchReports(AepsSupportFragment.statusFilter, AppUtils.getTrimmedText(owner.searchView), FormUtils.formatDateDashed(owner.fromDateInput.getText().toString().trim()), FormUtils.formatDateDashed(owner.toDateInput.getText().toString().trim()), owner.chipIdToStatus(owner.filterChipGroup.getCheckedChipId()));
        } else {
            Toast.makeText(AepsSupportFragment.appContext, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
