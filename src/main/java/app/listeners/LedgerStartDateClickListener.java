/*
 * Opens the start-date picker for the ledger report, seeded with the date in the screen's shared
 * calendar.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import app.util2.AppUtils;

import in.agent.avnspay.app.activity.LedgerReportScreen;

import java.util.Calendar;

public final class LedgerStartDateClickListener implements View.OnClickListener {
    public final LedgerReportScreen screen;

    public LedgerStartDateClickListener(LedgerReportScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        LedgerReportScreen screen = this.screen;
        // Replaces the screen's single date listener with a start-date one, so the chosen date
        // goes to the from-date input; clicking the end date afterwards swaps it back.
        screen.dateSetListener = new LedgerStartDateSetListener(screen);
        DatePickerDialog picker = new DatePickerDialog(screen.context, screen.dateSetListener,
                screen.calendar.get(Calendar.YEAR),
                screen.calendar.get(Calendar.MONTH),
                screen.calendar.get(Calendar.DAY_OF_MONTH));
        AppUtils.configureDatePicker(picker.getDatePicker(), picker);
    }
}
