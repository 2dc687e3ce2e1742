/*
 * Refetches AepsSupportFragment's complaint list on every text change in the input it watches, as
 * long as both date inputs hold text. It first resets the static searchCleared flag to false. It
 * then sends the search text, both dates passed through AppUtils.toDashedDate and the status from
 * chipIdToStatus. Otherwise it shows a toast through the static appContext.
 */
package app.aeps.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

public class AltFilterWatcher implements TextWatcher {
    public final AepsSupportFragment fragment;

    public AltFilterWatcher(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!AppUtils.isEmpty(fragment.fromDateInput) && !AppUtils.isEmpty(fragment.toDateInput)) {
            AepsSupportFragment.searchCleared = false;
            fragment.fetchComplaints(AepsSupportFragment.searchCleared, AppUtils.textOf(fragment.searchView),
                    AppUtils.toDashedDate(fragment.fromDateInput.getText().toString().trim()),
                    AppUtils.toDashedDate(fragment.toDateInput.getText().toString().trim()),
                    fragment.chipIdToStatus(fragment.filterChips.getCheckedChipId()));
        } else {
            Toast.makeText(AepsSupportFragment.appContext, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
