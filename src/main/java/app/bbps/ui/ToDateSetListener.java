package app.bbps.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked date into the calendar, then validates it against the fromDateInput field.
 */
public final class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AepsSupportFragment fragment;

    @Override
    public final void onDateSet(final DatePicker datePicker, final int n, final int n2, final int dayOfMonth) {
        final AepsSupportFragment fragment = this.fragment;
        fragment.calendar.set(Calendar.YEAR, n);
        fragment.calendar.set(Calendar.MONTH, n2);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        fragment.setDateIfValid(fragment.fromDateInput);
    }

    public ToDateSetListener(final AepsSupportFragment fragment) {
        this.fragment = fragment;
    }
}
