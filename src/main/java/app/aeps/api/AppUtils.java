/*
 * Static helpers for screen code: recursively clearing form inputs, converting date strings
 * between fixed US-locale patterns, showing a non-cancelable status dialog, hiding the soft
 * keyboard and comparing two dates. Each date method builds its own SimpleDateFormat on every
 * call, so no formatter is shared. The converters return the input text unchanged when it does not
 * parse, so callers get the original string back instead of an error. JsonRequestSender uses
 * showStatusDialog to report a missing network connection.
 */
package app.aeps.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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

import in.agent.avnspay.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils extends app.api.parse.AppUtils {

    public static Date weekAgoDate;

    /**
     * Walks the view tree depth first. It empties every TextInputEditText and unchecks every
     * MaterialCheckBox at any depth, and enters a nested ViewGroup only when that group has
     * children.
     */
    public static void clearInputs(ViewGroup view) {
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = view.getChildAt(i);

            if (childAt instanceof TextInputEditText) {
                ((TextInputEditText) childAt).setText("");
            }
            if (childAt instanceof MaterialCheckBox) {
                ((MaterialCheckBox) childAt).setChecked(false);
            }
            if (childAt instanceof ViewGroup) {
                if (((ViewGroup) childAt).getChildCount() > 0) {
                    clearInputs((ViewGroup) childAt);
                }
            }
        }
    }


    /**
     * Reads "dd MMM yyyy" (two-digit day, English three-letter month, four-digit year) and writes
     * "MM-dd-yyyy". On a parse failure it prints the stack trace and returns the input as given.
     */
    public static String toDashedDate(String date) {
        SimpleDateFormat spf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try {
            Date newDate = spf.parse(date);
            spf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            date = spf.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Takes the same "dd MMM yyyy" input but writes "yyyy/MM/dd". With four-digit years, that
     * output sorts as plain text in date order.
     */
    public static String toSlashDate(String date) {
        SimpleDateFormat spf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try {
            Date newDate = spf.parse(date);
            spf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            date = spf.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Works in the reverse direction: "MM/dd/yyyy", the form getTodayDate produces, becomes "dd
     * MMM yyyy", the input form of the two converters above. Locale.US keeps the month
     * abbreviations in English whatever the device language.
     */
    public static String toDisplayDate(String date) {
        SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            Date newDate = spf.parse(date);
            spf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            date = spf.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * context must be an Activity because of the cast below, and status must not be null because a
     * switch on a null String throws. "success", "error" and "warning" each pick a face icon,
     * while "" or any other value hides the icon.
     */
    public static void showStatusDialog(Context context, String title, String desc, String status) {
        View sheetView = LayoutInflater.from(context).inflate(R.layout.transaction_status_dialog, null);
        TextView tvDialogTitle = sheetView.findViewById(R.id.tvDialogTitle);
        TextView tvDialogDesc = sheetView.findViewById(R.id.tvDialogDesc);
        ImageView imgStatusIcon = sheetView.findViewById(R.id.imgStatusIcon);
        Button btnHome = sheetView.findViewById(R.id.btnHome);
        btnHome.setText("Okay");
        switch (status) {
            case "success":
                imgStatusIcon.setVisibility(View.VISIBLE);
                imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                break;
            case "":
                imgStatusIcon.setVisibility(View.GONE);
                break;
            case "error":
                imgStatusIcon.setVisibility(View.VISIBLE);
                imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                break;
            case "warning":
                imgStatusIcon.setVisibility(View.VISIBLE);
                imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                break;
            default:
                imgStatusIcon.setVisibility(View.GONE);
                break;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Non-cancelable, so back presses and outside touches leave the dialog open; the Okay
        // button listener set at the end is what is attached for closing it.
        alertDialogBuilder
                .setView(sheetView)
                .setCancelable(false);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // A transparent window background means only the inflated layout draws, without the
        // default dialog frame behind it.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Activity activity = (Activity) context;
        // Showing a dialog on a finishing Activity can fail with a bad window token, so the show
        // is skipped in that case.
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
        // The texts are set after show and still update the visible views. An empty or null title
        // or description hides its view rather than leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            tvDialogTitle.setText(title);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(desc)) {
            tvDialogDesc.setText(desc);
        } else {
            tvDialogDesc.setVisibility(View.GONE);
        }
        btnHome.setOnClickListener(new DismissClickListener(alertDialog));
    }

    /**
     * Returns today's date in "MM/dd/yyyy" for the device's default time zone, which is the input
     * form toDisplayDate expects.
     */
    public static String getTodayDate() {
        String pattern = "MM/dd/yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        return simpleDateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Does nothing when activity is null. The view only supplies the window token whose keyboard
     * is hidden.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);

            inputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
    }

    /**
     * Both strings are parsed as "dd MMM yyyy". The result is true only when endDate is strictly
     * later than startDate, and equal dates give false. Any exception, including a parse failure
     * or null input, also gives false.
     */
    public static boolean isDateAfter(String startDate, String endDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date startingDate = sdf.parse(endDate);
            Date endingDate = sdf.parse(startDate);
            return startingDate.after(endingDate);

        } catch (Exception e) {
            return false;
        }
    }
}
