package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * Opens a date picker seeded with the owner's calendar. Fields 1, 2 and 5 are Calendar.YEAR, MONTH
 * and DAY_OF_MONTH.
 */
public final class DatePickerClickListener2 implements View.OnClickListener {
    public final BirthdateFragment owner;

    public DatePickerClickListener2(BirthdateFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View it) {
        // A new DateSetListener is stored on the owner for each click.
        this.owner.dateListener = new DateSetListener(this.owner);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.owner.context, this.owner.dateListener, this.owner.calendar.get(1), this.owner.calendar.get(2), this.owner.calendar.get(5));
        datePickerDialog.show();
    }
}
