/*
 * Writes the date chosen in the start-date dialog into the screen's calendar, then passes the
 * from-date input to pickDate.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import in.agent.avnspay.app.activity.LedgerReportScreen;

import java.util.Calendar;

public final class LedgerStartDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final LedgerReportScreen screen;

    public LedgerStartDateSetListener(LedgerReportScreen screen) {
        this.screen = screen;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        LedgerReportScreen screen = this.screen;
        // Year, zero-based month and day are copied one at a time, so picking 5 January gives
        // month 0; the time-of-day fields keep their previous values.
        screen.calendar.set(Calendar.YEAR, year);
        screen.calendar.set(Calendar.MONTH, month);
        screen.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        screen.pickDate(screen.fromDateInput);
    }
}
