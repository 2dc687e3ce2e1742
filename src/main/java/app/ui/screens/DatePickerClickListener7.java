/*
 * On click, opens a date picker preset to the owner's calendar date and stores a new
 * DatePickerListener2 on the owner to receive the picked date.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DatePickerClickListener7 implements View.OnClickListener {
    public final AepsSupportFragment owner;

    @Override
    public final void onClick(View v) {
        owner.dateSetListener = new DatePickerListener2(owner);

        // The month passes through unchanged because Calendar and DatePickerDialog both count
        // months from zero.
        new DatePickerDialog(AepsSupportFragment.context, owner.dateSetListener, owner.calendar
                .get(Calendar.YEAR), owner.calendar.get(Calendar.MONTH),
                owner.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public DatePickerClickListener7(AepsSupportFragment f) {
        this.owner = f;
    }
}
