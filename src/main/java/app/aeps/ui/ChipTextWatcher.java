/*
 * Reloads the report whenever the watched text changes. If both date fields are filled, it
 * converts them with toSlashDate and calls fetchReport with the status mapped from the checked
 * chip; otherwise it shows a "Fill all fields." toast.
 */
package app.aeps.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.util2.AppUtils;

public class ChipTextWatcher implements TextWatcher {
    public final AepsReportFragment fragment;

    public ChipTextWatcher(AepsReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // This fires on every change, so typing into a field with one date still blank shows the
        // toast each time.
        if (!AppUtils.isBlankText(fragment.fromDateInput) && !AppUtils.isBlankText(fragment.toDateInput)) {

            String from = AppUtils.toSlashDate(fragment.fromDateInput.getText().toString().trim());
            String to = AppUtils.toSlashDate(fragment.toDateInput.getText().toString().trim());
            fragment.fetchReport(fragment.chipToStatus(fragment.chipGroup.getCheckedChipId()), from, to);

        } else {
            Toast.makeText(fragment.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void afterTextChanged(Editable text) {
    }

}
