package app.bbps.ui;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * Opens a date picker that reports to a FetchDateSetListener.
 */
public final class PayDateClickListener
        implements View.OnClickListener {
    public final BbpsReportFragment form;

    @Override
    public final void onClick(final View view) {
        final BbpsReportFragment fragment = this.form;
        // The picked date goes to FetchDateSetListener, which writes it into the to-date field.
        fragment.dateSetListener = new FetchDateSetListener(fragment);
        new DatePickerDialog(fragment.context, fragment.dateSetListener, fragment.calendar.get(1), fragment.calendar.get(2), fragment.calendar.get(5)).show();
    }

    public PayDateClickListener(final BbpsReportFragment form) {
        this.form = form;
    }
}
