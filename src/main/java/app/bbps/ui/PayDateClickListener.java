/*
 * Lets the user pick a date for the report's to-date field: each click stores a new date listener
 * in the fragment and opens a picker.
 */
package app.bbps.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker that reports to a FetchDateSetListener.
 */
public final class PayDateClickListener
        implements View.OnClickListener {
    public final BbpsReportFragment form;

    @Override
    public final void onClick(final View view) {
        final BbpsReportFragment fragment = this.form;
        // The listener goes into the shared dateSetListener field and replaces whatever listener a
        // from-date click stored there.
        fragment.dateSetListener = new FetchDateSetListener(fragment);
        // The picker opens at the date currently held in the fragment's shared calendar.
        new DatePickerDialog(fragment.context, fragment.dateSetListener, fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public PayDateClickListener(final BbpsReportFragment form) {
        this.form = form;
    }
}
