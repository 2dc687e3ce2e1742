/*
 * Handles the date chosen in a picker by copying year, month and day into the owner's shared
 * calendar. It then passes toDateInput to pickDate.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener8 implements DatePickerDialog.OnDateSetListener {
    public final WalletDepositReportFragment owner;

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear,
                                int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged. All three
        // fields are set before pickDate runs.
        owner.calendar.set(Calendar.YEAR, year);
        owner.calendar.set(Calendar.MONTH, monthOfYear);
        owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        owner.pickDate(owner.toDateInput);
    }

    public DateSetListener8(WalletDepositReportFragment f) {
        this.owner = f;
    }
}
