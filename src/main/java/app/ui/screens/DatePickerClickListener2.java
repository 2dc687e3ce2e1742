/*
 * Opens a date dialog for BirthdateFragment and sends the selection to a DateSetListener bound to
 * that fragment.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker seeded with the owner's calendar.
 */
public final class DatePickerClickListener2 implements View.OnClickListener {
    public final BirthdateFragment owner;

    public DatePickerClickListener2(BirthdateFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View it) {
        // Each click stores a new listener on the owner, replacing the previous one, before the
        // dialog is built with it.
        this.owner.dateListener = new DateSetListener(this.owner);
        // Calendar.MONTH is zero-based, the form DatePickerDialog expects, so the owner's calendar
        // fields are passed straight through.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.owner.context, this.owner.dateListener, this.owner.calendar.get(Calendar.YEAR), this.owner.calendar.get(Calendar.MONTH), this.owner.calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
