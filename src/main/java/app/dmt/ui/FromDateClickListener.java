/*
 * Opens a date picker for the report's start date, preset to the date held in owner.calendar.
 */
package app.dmt.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class FromDateClickListener implements View.OnClickListener {
    public final DmtReportFragment owner;

    public FromDateClickListener(DmtReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // A new FromDateSetListener is stored in owner.dateListener on each click, so confirming
        // writes to the from-date field.
        owner.dateListener = new FromDateSetListener(owner);
        new DatePickerDialog(owner.context, owner.dateListener, owner.calendar.get(Calendar.YEAR),
                owner.calendar.get(Calendar.MONTH), owner.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
