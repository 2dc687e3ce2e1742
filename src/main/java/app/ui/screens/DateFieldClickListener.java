/*
 * Opens a date picker seeded from the fragment's calendar. A picked date is written back into that
 * calendar and then passed to showDatePicker for the from-date field.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DateFieldClickListener implements View.OnClickListener {
    public final WithdrawReportFragment dateFragment;
    public DateFieldClickListener(WithdrawReportFragment f) { dateFragment = f; }

    @Override
    public final void onClick(View v) {
        WithdrawReportFragment f = dateFragment;
        // The listener is stored on the fragment and replaced on every click, so only the latest
        // one is kept there.
        f.dateListener = (picker, year, month, day) -> {
            f.calendar.set(year, month, day);
            f.showDatePicker(f.fromDateInput);
        };
        // The picker opens on the stored date.
        new DatePickerDialog(f.context,
                f.dateListener,
                f.calendar.get(Calendar.YEAR),
                f.calendar.get(Calendar.MONTH),
                f.calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }
}
