package app.bbps.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker that reports to a FromDateSetListener.
 */
public final class FetchDateClickListener
        implements View.OnClickListener {
    /**
     * The form whose calendar and date listener this click uses.
     */
    public final BbpsReportFragment form;

    @Override
    public final void onClick(final View view) {
        final BbpsReportFragment fragment = this.form;
        fragment.dateSetListener = new FromDateSetListener(fragment);
        // MONTH is 0-based, so March is 2. The picker opens at the last stored date.
        new DatePickerDialog(fragment.context, fragment.dateSetListener, fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public FetchDateClickListener(final BbpsReportFragment form) {
        this.form = form;
    }
}
