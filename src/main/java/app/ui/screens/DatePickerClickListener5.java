/*
 * Opens a date picker for the withdraw report screen, starting on the date held in the fragment's
 * calendar.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerClickListener5 implements View.OnClickListener {
    public final WithdrawReportFragment owner;

    public DatePickerClickListener5(WithdrawReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        WithdrawReportFragment withdrawReportFragment = this.owner;
        // A fresh set-listener is stored on the fragment on every click, replacing the previous
        // one, and that same object is handed to the dialog.
        withdrawReportFragment.dateListener = new ReportDateSetListener(withdrawReportFragment);
        new DatePickerDialog(withdrawReportFragment.context, withdrawReportFragment.dateListener, withdrawReportFragment.calendar.get(Calendar.YEAR), withdrawReportFragment.calendar.get(Calendar.MONTH), withdrawReportFragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
