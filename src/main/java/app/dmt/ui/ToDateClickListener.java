/*
 * Opens a date picker for the report's end date.
 */
package app.dmt.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class ToDateClickListener implements View.OnClickListener {
    public final DmtReportFragment owner;

    public ToDateClickListener(DmtReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Both pickers read and write the same owner.calendar, so this one opens at the last date
        // picked in either field.
        owner.dateListener = new ToDateSetListener(owner);
        new DatePickerDialog(owner.context, owner.dateListener, owner.calendar.get(Calendar.YEAR),
                owner.calendar.get(Calendar.MONTH), owner.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
