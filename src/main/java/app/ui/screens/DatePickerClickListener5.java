package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * Opens a date picker seeded from the report fragment's calendar and installs a new date listener
 * on each click.
 */
public final class DatePickerClickListener5 implements View.OnClickListener {
    public final WithdrawReportFragment owner;

    public DatePickerClickListener5(WithdrawReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        WithdrawReportFragment withdrawReportFragment = this.owner;
        withdrawReportFragment.dateListener = new ReportDateSetListener(withdrawReportFragment);
        // Fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
        new DatePickerDialog(withdrawReportFragment.context, withdrawReportFragment.dateListener, withdrawReportFragment.calendar.get(1), withdrawReportFragment.calendar.get(2), withdrawReportFragment.calendar.get(5)).show();
    }
}
