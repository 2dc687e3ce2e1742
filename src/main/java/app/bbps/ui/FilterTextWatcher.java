/*
 * Narrows the district sheet's list as the user types by passing the search text to the adapter's
 * filter.
 */
package app.bbps.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class FilterTextWatcher implements TextWatcher {
    public final DistrictSheetFragment dialog;

    /**
     * Only onTextChanged acts; the before and after hooks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Each change creates a new filter and runs it on the full current text.
            dialog.adapter.getFilter().filter(s.toString());
        } catch (Exception e) {
            // A failure is only logged, leaving the list as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public FilterTextWatcher(DistrictSheetFragment dialog) {
        this.dialog = dialog;
    }
}
