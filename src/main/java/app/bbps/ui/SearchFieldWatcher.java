/*
 * Re-queries complaints on each text change of the watched field, using the current search text,
 * dates and chip status.
 */
package app.bbps.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.service.response.UiUtils;
import app.util2.AppUtils;

public class SearchFieldWatcher implements TextWatcher {
    public final AepsSupportFragment fragment;

    public SearchFieldWatcher(final AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only onTextChanged does work; the other two callbacks exist because TextWatcher requires
     * them.
     */
    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // Runs on every keystroke, so each character typed sends a fetchComplaints call. If either
        // date input is empty, only a toast appears.
        if (!AppUtils.isEmpty(this.fragment.fromDateInput) && !AppUtils.isEmpty(this.fragment.toDateInput)) {
            // resetFilter is cleared before the call reads it.
            AepsSupportFragment.resetFilter = Boolean.FALSE;
            final AepsSupportFragment fragment = this.fragment;
            fragment.fetchComplaints(AepsSupportFragment.resetFilter, AppUtils.getTrimmedText(fragment.searchView), UiUtils.formatDateForQuery(this.fragment.fromDateInput.getText().toString().trim()), UiUtils.formatDateForQuery(this.fragment.toDateInput.getText().toString().trim()), this.fragment.chipIdToStatus(this.fragment.chipGroup.getCheckedChipId()));
        } else {
            Toast.makeText(AepsSupportFragment.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
    }
}
