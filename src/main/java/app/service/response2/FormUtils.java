/*
 * Static helpers for form screens: resetting input views, converting date strings between fixed
 * US-locale patterns, showing a transaction status dialog, reading today's date and hiding the
 * soft keyboard. Each date converter parses with one pattern and formats with another, and returns
 * its input unchanged when parsing fails. The methods keep no state and can be called in any
 * order. The view and dialog helpers must run on the UI thread, as Android views require.
 */
package app.service.response2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

import app.service.response.DismissClickListener;

import in.agent.avnspay.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormUtils {

    /**
     * Walks the view tree depth-first, emptying every TextInputEditText and unchecking every
     * MaterialCheckBox; other views, such as a plain EditText, keep their content.
     */
    public static void clearFormFields(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);

            if (view instanceof TextInputEditText) {
                TextInputEditText editText = (TextInputEditText) view;
                editText.setText("");
            }
            // Uncheck the checkbox if the child view is a checkbox
            if(view instanceof MaterialCheckBox){
                MaterialCheckBox checkBox = (MaterialCheckBox) view;
                checkBox.setChecked(false);
            }
            if (view instanceof ViewGroup) {
                // Recursively clear fields in nested ViewGroups
                ViewGroup nestedViewGroup = (ViewGroup) view;
                // Empty groups are skipped. The recursion reaches fields at any depth, for example
                // an edit text inside a TextInputLayout inside a LinearLayout.
                if (nestedViewGroup.getChildCount() > 0) {
                    clearFormFields(nestedViewGroup);
                }
            }
        }
    }


    /**
     * Turns dd MMM yyyy (two-digit day, three-letter month, four-digit year) into MM-dd-yyyy. The
     * US locale makes English month abbreviations parse whatever the device language.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateDashed(String inputDateString) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US); // Input date format
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        // Starts as the input, so a parse failure returns the original string rather than null.
        String formattedDate = inputDateString;
        try {
            Date date = inputDateFormat.parse(inputDateString);
            formattedDate = outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Same conversion as formatDateDashed, except the output puts the year first with slashes, as
     * yyyy/MM/dd.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateSlashed(String inputDateString) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US); // Input date format
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String formattedDate = inputDateString;
        try {
            Date date = inputDateFormat.parse(inputDateString);
            formattedDate = outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Runs the other way: MM/dd/yyyy input, as produced by getCurrentDate, becomes dd MMM yyyy,
     * the format the other two converters accept.
     */
    public static String formatDateMonthName(String inputDateString) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US); // Input date format
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String formattedDate = inputDateString;
        try {
            Date date = inputDateFormat.parse(inputDateString);
            formattedDate = outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Inflates the status layout and picks an icon from txnStatus: 0, 1 or 2 select one of three
     * drawables, and any other value sets no icon. activity must be an Activity, because it is
     * cast to check isFinishing.
     */
    public static void showStatusDialog(Context activity, String title, String desc, int txnStatus) {
        LayoutInflater li = LayoutInflater.from(activity);
        View promptsView = li.inflate(R.layout.transaction_status_dialog, null);

        TextView tvDialogTitle = promptsView.findViewById(R.id.tvDialogTitle);
        TextView tvDialogDesc = promptsView.findViewById(R.id.tvDialogDesc);
        ImageView imgStatusIcon = promptsView.findViewById(R.id.imgStatusIcon);
        Button btnHome = promptsView.findViewById(R.id.btnHome);

        btnHome.setText("Okay");

        switch (txnStatus) {
            case 0:
                imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                break;
            case 1:
                imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                break;
            case 2:
                imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                break;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(promptsView);
        // Back presses and outside taps do not close the dialog; the button's
        // DismissClickListener, given this dialog, is the only dismiss path set up here.
        alertDialogBuilder.setCancelable(false);

        AlertDialog alert = alertDialogBuilder.create();
        // A transparent window background means only the inflated layout's drawing is visible,
        // with no default dialog frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Showing a dialog for an activity that is finishing can fail with a BadTokenException, so
        // the dialog is shown only while the activity is still running.
        if (!((Activity) activity).isFinishing()) {
            alert.show();
        }
        // The texts are set after show on the same inflated views, so the visible dialog still
        // updates.
        tvDialogTitle.setText(title);
        tvDialogDesc.setText(desc);

        btnHome.setOnClickListener(new DismissClickListener(alert));
    }


    /**
     * Returns today's date in the device's default time zone as MM/dd/yyyy, the input format
     * formatDateMonthName expects.
     */
    public static String getCurrentDate() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        return dateFormat.format(currentDate);
    }

    /**
     * Does nothing when activity is null; view supplies the window token whose keyboard is hidden.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if(activity != null)
        {
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
