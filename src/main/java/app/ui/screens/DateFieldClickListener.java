package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

public final class DateFieldClickListener implements View.OnClickListener {
    public final WithdrawReportFragment dateFragment;
    public DateFieldClickListener(WithdrawReportFragment f) { dateFragment = f; }

    @Override
    public final void onClick(View v) {
        WithdrawReportFragment f = dateFragment;
        // A new listener is created on every click, so the dialog always reports back to the
        // current fragment.
        f.dateListener = (picker, year, month, day) -> {
            f.calendar.set(year, month, day);
            f.showDatePicker(f.fromDateInput);
        };
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, so the picker
        // opens on the stored date.
        new DatePickerDialog(f.context,
                f.dateListener,
                f.calendar.get(1),   // year
                f.calendar.get(2),   // month
                f.calendar.get(5))   // day
                .show();
    }
}
