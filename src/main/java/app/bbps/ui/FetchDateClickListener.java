package app.bbps.ui;

import android.app.DatePickerDialog;
import android.view.View;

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
        // The calendar fields are 1 = YEAR, 2 = MONTH (0-based, so March is 2) and 5 =
        // DAY_OF_MONTH. The picker opens at the last stored date.
        new DatePickerDialog(fragment.context, fragment.dateSetListener, fragment.calendar.get(1), fragment.calendar.get(2), fragment.calendar.get(5)).show();
    }

    public FetchDateClickListener(final BbpsReportFragment form) {
        this.form = form;
    }
}
