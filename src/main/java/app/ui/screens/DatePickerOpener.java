/*
 * Opens a date picker for ComplaintFragment that starts on the date held in its calendar. A fresh
 * DateSetListener5 is stored on the fragment first, so the picked date goes back to that fragment.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerOpener implements View.OnClickListener {

    public final ComplaintFragment owner;

    public DatePickerOpener(ComplaintFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dateSetListener = new DateSetListener5(owner);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the month is
        // passed without adjustment.
        new DatePickerDialog(ComplaintFragment.appContext, this.owner.dateSetListener, this.owner.calendar.get(Calendar.YEAR), this.owner.calendar.get(Calendar.MONTH), this.owner.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
