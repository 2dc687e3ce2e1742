/*
 * Opens a date picker for the Micro ATM report screen that starts at the date in the screen's
 * calendar and reports the choice to a DateSetListener11 bound to that screen.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.view.View;

import app.util2.AppUtils;

import java.util.Calendar;

public final class DatePickerOpenListener2 implements View.OnClickListener {

    public final MicroAtmReportFragment host;

    public DatePickerOpenListener2(MicroAtmReportFragment host) {

        this.host = host;
    }

    @Override
    public final void onClick(View view) {

        // A new listener is made on each click and stored on the host as well as given to the
        // dialog.
        host.dateSetListener = new DateSetListener11(host);

        DatePickerDialog dialog = new DatePickerDialog(host.context, host.dateSetListener,
                host.calendar.get(Calendar.YEAR),
                host.calendar.get(Calendar.MONTH),
                host.calendar.get(Calendar.DAY_OF_MONTH));

        AppUtils.showDatePicker(dialog.getDatePicker(), dialog);
    }
}
