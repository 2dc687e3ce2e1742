/*
 * Takes a date chosen in a picker and passes it to AepsSupportFragment.setDateIfValid with the
 * fragment's fromDateInput.
 */
package app.bbps.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AepsSupportFragment fragment;

    @Override
    public final void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        final AepsSupportFragment fragment = this.fragment;
        // Writes year, month and day into the fragment's shared calendar first, because
        // setDateIfValid is passed only the field and no date.
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        fragment.setDateIfValid(fragment.fromDateInput);
    }

    public ToDateSetListener(final AepsSupportFragment fragment) {
        this.fragment = fragment;
    }
}
