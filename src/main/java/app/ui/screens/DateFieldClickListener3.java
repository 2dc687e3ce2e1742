/*
 * Opens a date picker on click, starting at the owner's calendar date, and reports the chosen date
 * through a new DateSetListener6 stored on the owner.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DateFieldClickListener3 implements View.OnClickListener {
    public final MicroAtmSupportFragment owner;

    @Override
    public final void onClick(View v) {
        owner.dateSetListener = new DateSetListener6(owner);

        // Calendar.MONTH is zero-based, which is the convention DatePickerDialog takes, so no
        // adjustment is needed.
        new DatePickerDialog(MicroAtmSupportFragment.context, owner.dateSetListener, owner.calendar
                .get(Calendar.YEAR), owner.calendar.get(Calendar.MONTH),
                owner.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public DateFieldClickListener3(MicroAtmSupportFragment f) {
        this.owner = f;
    }
}
