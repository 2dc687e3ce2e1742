/*
 * Refetches AepsReportFragment's report on every change to the to-date text, using the checked
 * chip's status and both dates converted by AppUtils.toSlashDate. If either date input is empty,
 * nothing is sent and a toast asks for both. Because it fires on each keystroke and on each date
 * written by validateDate, every edit issues its own request.
 */
package app.aeps.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

public class ToDateWatcher implements TextWatcher {
    public final AepsReportFragment fragment;

    public ToDateWatcher(AepsReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!AppUtils.isEmpty(fragment.fromDateInput) && !AppUtils.isEmpty(fragment.toDateInput)) {

            fragment.fetchReport(fragment.chipToStatus(fragment.chipGroup.getCheckedChipId()), AppUtils.toSlashDate(
                            fragment.fromDateInput.getText().toString().trim()),
                    AppUtils.toSlashDate(fragment.toDateInput.getText().toString().trim()));
        } else {
            Toast.makeText(fragment.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
