/*
 * Behaves like SearchFieldWatcher: each text change re-queries complaints when both date inputs
 * hold text, and shows a toast otherwise.
 */
package app.bbps.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.service.response.UiUtils;
import app.util2.AppUtils;

public class SearchFieldWatcherAlt implements TextWatcher {
    public final AepsSupportFragment fragment;

    public SearchFieldWatcherAlt(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the date inputs are checked. An empty search text still triggers a fetch, for
        // example after deleting the last character.
        if (!AppUtils.isEmpty(fragment.fromDateInput) && !AppUtils.isEmpty(fragment.toDateInput)) {
            // resetFilter is cleared before fetchComplaints reads it.
            AepsSupportFragment.resetFilter = false;
            fragment.fetchComplaints(AepsSupportFragment.resetFilter,
                    AppUtils.getTrimmedText(fragment.searchView), UiUtils.formatDateForQuery(fragment.fromDateInput.getText().toString().trim()), UiUtils.formatDateForQuery(fragment.toDateInput.getText().toString().trim()), fragment.chipIdToStatus(fragment.chipGroup.getCheckedChipId()));
        }
        else {
            Toast.makeText(AepsSupportFragment.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
