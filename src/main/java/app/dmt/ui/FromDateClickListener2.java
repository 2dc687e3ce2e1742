/*
 * On click, creates a fresh FromDateSetListener2, stores it on the fragment and opens a date
 * picker preset to the year, month and day in the fragment's shared calendar, using the static
 * application context. Calendar months are zero-based, as DatePickerDialog expects, so no offset
 * is applied.
 */
package app.dmt.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class FromDateClickListener2 implements View.OnClickListener {
    public final AepsSupportFragment owner;

    public FromDateClickListener2(AepsSupportFragment owner) {

        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dateSetListener = new FromDateSetListener2(owner);
        DatePickerDialog datePickerDialog = new DatePickerDialog(AepsSupportFragment.appContext, owner.dateSetListener, owner.calendar
                .get(Calendar.YEAR), owner.calendar.get(Calendar.MONTH),
                owner.calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

}
