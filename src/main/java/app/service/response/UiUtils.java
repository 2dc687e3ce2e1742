/*
 * Shared UI helpers for clearing form inputs, converting date strings between fixed patterns,
 * showing a status dialog and hiding the soft keyboard. Each date helper parses with one US-locale
 * pattern and formats with another. On a ParseException it returns the input string unchanged. The
 * status dialog is built from a layout and shown only while the Activity behind the context is not
 * finishing.
 */
package app.service.response;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class UiUtils {


    /**
     * Walks the view tree depth first, emptying every TextInputEditText and unchecking every
     * MaterialCheckBox. It recurses into any child ViewGroup that has children.
     */
    public static void clearInputs(ViewGroup items) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View view = items.getChildAt(i);

            if (view instanceof TextInputEditText) {
                ((TextInputEditText) view).setText("");
            }

            if (view instanceof MaterialCheckBox) {
                MaterialCheckBox checkBox = (MaterialCheckBox) view;
                checkBox.setChecked(false);
            }

            if (view instanceof ViewGroup && (((ViewGroup) view).getChildCount() > 0))
                clearInputs((ViewGroup) view);
        }
    }

    /**
     * Converts the "dd MMM yyyy" form, with an English month abbreviation, to "MM-dd-yyyy".
     */
    public static String formatDateHyphen(String date) {
        String dateInString = date;
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        try {
            Date parsedDate = sdf.parse(dateInString);
            sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            date = sdf.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Converts "dd MMM yyyy" to "yyyy/MM/dd"; unparseable input comes back as given.
     */
    public static String formatDateSlashes(String date) {
        String dateInString = date;
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        try {
            Date parsedDate = sdf.parse(dateInString);
            sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            date = sdf.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * The reverse direction, from "MM/dd/yyyy" to "dd MMM yyyy". It accepts the format
     * getCurrentDate produces.
     */
    public static String formatDateDisplay(String date) {
        String dateInString = date;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        try {
            Date parsedDate = sdf.parse(dateInString);
            sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            date = sdf.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * The bbps search screens' name for formatDateHyphen.
     */
    public static String formatDateForQuery(String date) {
        return formatDateHyphen(date);
    }

    /**
     * status 0, 1 and 2 choose the sad, happy and warning icons, 3 hides the icon frame, and any
     * other value leaves the layout's default. context must be an Activity because of the cast
     * below.
     */
    public static void showStatusDialog(final Context context, String title, String desc, int status) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.transaction_status_dialog, null);
        TextView tvTitle = view.findViewById(R.id.tvDialogTitle);
        TextView tvDesc = view.findViewById(R.id.tvDialogDesc);
        ImageView imgStatusIcon = view.findViewById(R.id.imgStatusIcon);
        FrameLayout flStatus = view.findViewById(R.id.flStatus);
        Button btnHome = view.findViewById(R.id.btnHome);
        btnHome.setText("Okay");

        switch (status) {
            case 0:
                imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                break;
            case 1:
                imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                break;
            case 2:
                imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                break;
            case 3:
                flStatus.setVisibility(View.GONE);
                break;
        }

        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(context);
        alertbuilder.setView(view);
        alertbuilder.setCancelable(false);
        AlertDialog dialog = alertbuilder.create();
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // When the Activity is finishing the dialog is not shown, but its texts and button
        // listener are still set.
        if (!((Activity) context).isFinishing())
            dialog.show();
        tvTitle.setText(title);
        tvDesc.setText(desc);
        btnHome.setOnClickListener(new DismissClickListener(dialog));

    }

    public static String getCurrentDate() {
        // Today's date in the device's default time zone, as "MM/dd/yyyy".
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date today = Calendar.getInstance().getTime();
        return formatter.format(today);
    }

    public static void hideKeyboard(Activity activity, View view) {
        // A null activity makes this a no-op. Otherwise the keyboard is hidden for the window that
        // view belongs to.
        if (activity != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
