/*
 * Opens a DatePickerDialog set to the owner's calendar date. Each click creates a new
 * DobPickerListener and stores it on the owner before handing it to the dialog as its date
 * callback.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DateClickListener implements View.OnClickListener {
    public final BirthdateFragment owner;

    public DateClickListener(BirthdateFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        owner.dateListener = new DobPickerListener(owner);
        new DatePickerDialog(owner.context, owner.dateListener,
                owner.calendar.get(Calendar.YEAR),
                owner.calendar.get(Calendar.MONTH),
                owner.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
