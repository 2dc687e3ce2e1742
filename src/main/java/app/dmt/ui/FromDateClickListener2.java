package app.dmt.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker that starts on the shared calendar's current date and routes the chosen date
 * to the from-date field.
 */
public final class FromDateClickListener2 implements View.OnClickListener {
    public final AepsSupportFragment owner;

    public FromDateClickListener2(AepsSupportFragment owner) {

        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final AepsSupportFragment r = owner;
        // The listener is stored on the fragment so the dialog and fragment share the same
        // instance.
        r.dateSetListener = new FromDateSetListener2(owner);
        DatePickerDialog datePickerDialog = new DatePickerDialog(AepsSupportFragment.appContext, r.dateSetListener, r.calendar
                .get(Calendar.YEAR), r.calendar.get(Calendar.MONTH),
                r.calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

}
