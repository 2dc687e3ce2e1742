/*
 * Static helpers shared by screens: resetting form inputs in a view tree, converting date strings
 * between fixed US-locale patterns, building a modal status dialog from a layout, converting dp to
 * pixels, hashing text to SHA-512 hex, and showing or hiding the soft keyboard. The methods keep
 * no state and do not call one another. Each date helper builds its own SimpleDateFormat per call,
 * so no formatter is shared between threads.
 */
package app.api.parse;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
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

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {


    /**
     * Walks the tree depth first: it blanks every TextInputEditText, unchecks every
     * MaterialCheckBox, and recurses into any child ViewGroup that has children, so inputs nested
     * at any depth are reset while other views are left alone.
     */
    public static void clearInputs(ViewGroup layout) {
        for (int i = 0, count = layout.getChildCount(); i < count; ++i) {
            View view = layout.getChildAt(i);
            if (view instanceof TextInputEditText) {
                TextInputEditText editText = (TextInputEditText) view;
                editText.setText("");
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
     * Parses with dd MMM yyyy and reformats as MM-dd-yyyy. On a ParseException the input is
     * returned as given, so a failed conversion looks the same as an unchanged string. The three
     * converters below follow the same scheme with their own patterns.
     */
    public static String toMmDdYyyyFromDdMmmYyyy(String _date) {
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try {
            Date date = df.parse(_date);
            _date = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _date;
    }

    public static String toYyyySlashMmDdFromDdMmmYyyy(String _date) {
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try {
            Date date = df.parse(_date);
            _date = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _date;
    }

    /**
     * The input here uses slashes (MM/dd/yyyy), while toMmDdYyyyFromDdMmmYyyy outputs dashes, so
     * the two methods are not inverses.
     */
    public static String toDdMmmYyyyFromMmDdYyyy(String _date) {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            Date date = df.parse(_date);
            _date = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _date;
    }

    public static String toYyyySlashMmDdFromMmDdYyyy(String _date) {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            Date date = df.parse(_date);
            _date = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _date;
    }

    /**
     * Status picks the icon: 0 sad, 1 happy, 2 warning, and 3 hides the icon frame. Any other
     * value keeps the layout's default. Context must be an Activity because of the cast before
     * show.
     */
    public static void showStatusDialog(Context context, String heading, String message, int status) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.transaction_status_dialog, null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle);
        TextView tvDialogDesc = dialogView.findViewById(R.id.tvDialogDesc);
        ImageView imgStatusIcon = dialogView.findViewById(R.id.imgStatusIcon);
        FrameLayout flStatus = dialogView.findViewById(R.id.flStatus);
        Button btnHome = dialogView.findViewById(R.id.btnHome);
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
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        // Back presses and outside taps are ignored, so the button handler set at the end is the
        // only shown way to act on the dialog.
        builder.setCancelable(false);
        AlertDialog signUpSuccessDialog = builder.create();
        signUpSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Showing is skipped on a finishing Activity. The text and handler are still set
        // afterwards, on views the dialog already owns.
        if (!((Activity) context).isFinishing())
            signUpSuccessDialog.show();
        tvDialogTitle.setText(heading);
        tvDialogDesc.setText(message);
        btnHome.setOnClickListener(new AlertDismissListener(signUpSuccessDialog));
    }

    /**
     * The float from applyDimension is truncated by the cast: 10 dp at density 2.625 gives 26.25,
     * then 26.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Uses system display metrics, so no Context is needed. 3 dp at density 1.5 gives 4.5, which
     * is truncated to 4.
     */
    public static int dpToPxFromSystem(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * BigInteger drops leading zero bytes, so %0128x pads the result back to the full 128 hex
     * digits of a 64-byte digest, and signum 1 keeps the value positive. Any exception, including
     * one from a null key, yields null.
     */
    public static String sha512Hex(String key) {
        String digest = null;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(key.getBytes("utf8"));
            digest = String.format("%0128x", new BigInteger(1, algorithm.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * Expects MM/dd/yyyy. Calendar.add on DAY_OF_YEAR carries into earlier months and years, and
     * the output uses the input's pattern.
     */
    public static String getDateSevenDaysAgo(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date newDate = null;
        try {
            newDate = sdf.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(newDate);
            c.add(Calendar.DAY_OF_YEAR, -7);
            newDate = c.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdf.format(newDate);
    }

    /**
     * Today in the device's default time zone, in the form getDateSevenDaysAgo accepts.
     */
    public static String getCurrentDate() {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar c = Calendar.getInstance();
        return df.format(c.getTime());
    }

    public static void toggleKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown. A
            // null activity does nothing.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
