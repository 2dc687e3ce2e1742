/*
 * Handles a birth date picked for PersonalDetailsFragment by showing it in dobEdit and marking the
 * fragment as editing. It then works out the age in completed years, stores it in fragment.age and
 * clears any error on the date field. An exception at any step is logged and leaves the later
 * steps undone.
 */
package app.ui.screens;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateSetListener3 implements DatePickerDialog.OnDateSetListener {
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        try {
            Calendar calendar = Calendar.getInstance();
            // month is zero-based as DatePicker supplies it, matching Calendar; the hour and
            // minute fields keep the current time.
            calendar.set(year, month, day);
            // Uses the default locale, so the date reads like "05 Mar 1990" and the month
            // abbreviation follows the device language.
            DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
            String date = formatter.format(calendar.getTime());
            fragment.dobEdit.setText(date);
            fragment.isEditing = true;
            Calendar today = Calendar.getInstance();
            today.setTime(new Date());
            // Completed years, counting month and day: a birth date of 31 Dec
            // 2000, picked on 1 Jan 2024, gives 23.
            int age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
            if (today.get(Calendar.MONTH) < calendar.get(Calendar.MONTH)
                    || (today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            // There is no range check, so a date picked later this year gives 0 and one in a later
            // year gives a negative age.
            fragment.age = age;
            Log.e(fragment.logTag, "diff: " + fragment.age);
            fragment.dobLayout.setError(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final PersonalDetailsFragment fragment;

    public DateSetListener3(PersonalDetailsFragment fragment) {
        super();
        this.fragment = fragment;

    }
}
