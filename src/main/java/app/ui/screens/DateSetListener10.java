/*
 * Date picker callback that copies the picked year, month and day into the report fragment's
 * shared calendar and then passes the to-date field to setDate.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener10 implements DatePickerDialog.OnDateSetListener {
    public final MicroAtmReportFragment owner;

    public DateSetListener10(MicroAtmReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        MicroAtmReportFragment fragment = owner;
        fragment.calendar.set(Calendar.YEAR, year);
        // The month arrives zero-based from the picker, the same scale Calendar.MONTH uses.
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, day);
        fragment.setDate(fragment.toDateField);
    }
}
