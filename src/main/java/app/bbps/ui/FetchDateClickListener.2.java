package app.bbps.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens the from-date picker on the report fragment's calendar. It shows the last picked date, or
 * today's date if none was picked.
 */
public class FetchDateClickListener implements View.OnClickListener {

    private final BbpsReportFragment fragment;

    public FetchDateClickListener(BbpsReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dateSetListener = new FromDateSetListener(fragment);
        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context, fragment.dateSetListener, fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
